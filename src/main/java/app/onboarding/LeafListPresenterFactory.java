/*
 * Creates the connecting-state presenter from four injected dependencies: the leaf list, a
 * Context, a LeafInitializer and a VibrationTimer. get() resolves every provider on each call and
 * hands the values to the static provideLeafListPresenter. That method calls the
 * ConnectingPresenter constructor, so each call yields a new presenter. This class is a
 * Provider<ConnectingPresenter>, which is the type ConnectingMvpFactory takes.
 */
package app.onboarding;

import android.content.Context;

import com.fenrolor.cacao.model.Leaf;

import app.addleaf.LeafVibrationScanner.VibrationTimer;
import app.onboarding.TimeConnectingState.ConnectingPresenter;

import melrarix.LeafInitializer;

import java.util.List;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class LeafListPresenterFactory implements Provider<ConnectingPresenter> {
    private final Provider<List<Leaf>> leavesProvider;

    private final Provider<Context> contextProvider;

    private final Provider<LeafInitializer> leafInitializerProvider;

    private final Provider<VibrationTimer> vibrationTimerProvider;

    public LeafListPresenterFactory(Provider<List<Leaf>> leavesProvider, Provider<Context> contextProvider, Provider<LeafInitializer> leafInitializerProvider, Provider<VibrationTimer> vibrationTimerProvider) {
        this.leavesProvider = leavesProvider;
        this.contextProvider = contextProvider;
        this.leafInitializerProvider = leafInitializerProvider;
        this.vibrationTimerProvider = vibrationTimerProvider;
    }

    public static LeafListPresenterFactory create(Provider<List<Leaf>> leavesProvider, Provider<Context> contextProvider, Provider<LeafInitializer> leafInitializerProvider, Provider<VibrationTimer> vibrationTimerProvider) {
        return new LeafListPresenterFactory(leavesProvider, contextProvider, leafInitializerProvider, vibrationTimerProvider);
    }

    public static ConnectingPresenter provideLeafListPresenter(List<Leaf> leaves, Context context, LeafInitializer leafInitializer, VibrationTimer vibrationTimer) {
        // Argument order must match the constructor: leaves, context, initializer, timer. The
        // result comes from new, so it is never null.
        return new ConnectingPresenter(leaves, context, leafInitializer, vibrationTimer);
    }

    @Override
    public ConnectingPresenter get() {
        // Providers are resolved left to right, so an exception from leavesProvider stops the
        // other three from being asked.
        return provideLeafListPresenter(leavesProvider.get(), contextProvider.get(), leafInitializerProvider.get(), vibrationTimerProvider.get());
    }
}
