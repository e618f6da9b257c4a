/*
 * Supplies a ConnectingView for the scanning component by calling TimeScanningModule.inflateView
 * with the injected Context. TimeConnectingViewFactory builds the same view type, but through
 * ConnectingModule.
 */
package app.onboarding;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addtime.view.ConnectingView;

import app.onboarding.TimeScanningScreen.TimeScanningModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class PairingConnectingViewFactory implements Provider<ConnectingView> {
    private final TimeScanningModule module;

    private final Provider<Context> contextProvider;

    public PairingConnectingViewFactory(TimeScanningModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static PairingConnectingViewFactory create(TimeScanningModule module, Provider<Context> contextProvider) {
        return new PairingConnectingViewFactory(module, contextProvider);
    }

    public static ConnectingView provideConnectingView(TimeScanningModule module, Context context) {
        // Throws NullPointerException if the module returns null. Each get() asks the module for a
        // new inflation.
        return Preconditions.checkNotNullFromProvides(module.inflateView(context));
    }

    @Override
    public ConnectingView get() {
        return provideConnectingView(module, contextProvider.get());
    }
}
