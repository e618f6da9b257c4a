/*
 * Builds a VibrateNextIvyPresenter on every get() from four providers: the leaf list, the Context,
 * the LeafInitializer held in navigatorProvider and the VibrationTimer held in screenProvider.
 * Nothing is cached; each call resolves all four providers afresh and calls the presenter's
 * constructor.
 */
package app.onboarding.ivy;

import android.content.Context;

import com.fenrolor.cacao.model.Leaf;

import java.util.List;

import app.addleaf.LeafVibrationScanner.VibrationTimer;

import melrarix.LeafInitializer;

import javax.inject.Provider;

public final class ConnectingPresenterFactory implements Provider<VibrateNextIvyScreen.VibrateNextIvyPresenter> {
    private final Provider<List<Leaf>> leafsProvider;
    private final Provider<Context> contextProvider;
    private final Provider<LeafInitializer> navigatorProvider;
    /**
     * Supplies the VibrationTimer, which is passed last as navigatorKey.
     */
    private final Provider<VibrationTimer> screenProvider;

    public ConnectingPresenterFactory(Provider<List<Leaf>> leafsProvider, Provider<Context> contextProvider, Provider<LeafInitializer> navigatorProvider, Provider<VibrationTimer> screenProvider) {
        this.leafsProvider = leafsProvider;
        this.contextProvider = contextProvider;
        this.navigatorProvider = navigatorProvider;
        this.screenProvider = screenProvider;
    }

    public static ConnectingPresenterFactory create(Provider<List<Leaf>> leafsProvider, Provider<Context> contextProvider, Provider<LeafInitializer> navigatorProvider, Provider<VibrationTimer> screenProvider) {
        return new ConnectingPresenterFactory(leafsProvider, contextProvider, navigatorProvider, screenProvider);
    }

    /**
     * Arguments go to the constructor in this order: leafs, context, LeafInitializer,
     * VibrationTimer.
     */
    public static VibrateNextIvyScreen.VibrateNextIvyPresenter providePresenter(List<Leaf> leafs, Context context, LeafInitializer navigator, VibrationTimer navigatorKey) {
        return new VibrateNextIvyScreen.VibrateNextIvyPresenter(leafs, context, navigator, navigatorKey);
    }

    @Override
    public VibrateNextIvyScreen.VibrateNextIvyPresenter get() {
        // Providers are queried left to right, in the same order as the constructor's parameters.
        return providePresenter(leafsProvider.get(), contextProvider.get(), navigatorProvider.get(), screenProvider.get());
    }
}
