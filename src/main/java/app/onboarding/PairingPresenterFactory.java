/*
 * Creates TimeScanningPresenter from a Context, a LeafInitializer, a LeafService and a
 * VibrationTimer. get() resolves all four providers on every call and passes them to the static
 * providePairingPresenter. That method calls the presenter constructor, so presenters are never
 * shared between calls. ConnectingFlowFactory is a shown Provider<VibrationTimer> that reads the
 * timer from TimeScanningModule.
 */
package app.onboarding;

import android.content.Context;

import app.addleaf.LeafVibrationScanner.VibrationTimer;
import app.onboarding.TimeScanningScreen.TimeScanningPresenter;

import com.fenrolor.cacao.leaf.LeafService;

import melrarix.LeafInitializer;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class PairingPresenterFactory implements Provider<TimeScanningPresenter> {
    private final Provider<Context> contextProvider;

    private final Provider<LeafInitializer> leafInitializerProvider;

    private final Provider<LeafService> leafServiceProvider;

    private final Provider<VibrationTimer> vibrationTimerProvider;

    public PairingPresenterFactory(Provider<Context> contextProvider, Provider<LeafInitializer> leafInitializerProvider, Provider<LeafService> leafServiceProvider, Provider<VibrationTimer> vibrationTimerProvider) {
        this.contextProvider = contextProvider;
        this.leafInitializerProvider = leafInitializerProvider;
        this.leafServiceProvider = leafServiceProvider;
        this.vibrationTimerProvider = vibrationTimerProvider;
    }

    public static PairingPresenterFactory create(Provider<Context> contextProvider, Provider<LeafInitializer> leafInitializerProvider, Provider<LeafService> leafServiceProvider, Provider<VibrationTimer> vibrationTimerProvider) {
        return new PairingPresenterFactory(contextProvider, leafInitializerProvider, leafServiceProvider, vibrationTimerProvider);
    }

    public static TimeScanningPresenter providePairingPresenter(Context context, LeafInitializer leafInitializer, LeafService leafService, VibrationTimer vibrationTimer) {
        // Arguments follow the constructor order: context, initializer, service, timer. No null
        // check is applied since new never yields null, and null arguments are passed on
        // unchanged.
        return new TimeScanningPresenter(context, leafInitializer, leafService, vibrationTimer);
    }

    @Override
    public TimeScanningPresenter get() {
        // Providers are asked in parameter order, so an exception from one stops the remaining
        // ones from being resolved.
        return providePairingPresenter(contextProvider.get(), leafInitializerProvider.get(), leafServiceProvider.get(), vibrationTimerProvider.get());
    }
}
