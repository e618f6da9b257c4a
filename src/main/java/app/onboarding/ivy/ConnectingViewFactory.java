/*
 * Supplies a ConnectingView on each get() by passing a Context from contextProvider to
 * VibrateNextIvyModule.inflateView. The module stays fixed while the Context is fetched per call.
 */
package app.onboarding.ivy;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addivy.view.ConnectingView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectingViewFactory implements Provider<ConnectingView> {
    private final VibrateNextIvyScreen.VibrateNextIvyModule module;
    private final Provider<Context> contextProvider;

    public ConnectingViewFactory(VibrateNextIvyScreen.VibrateNextIvyModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ConnectingViewFactory create(VibrateNextIvyScreen.VibrateNextIvyModule module, Provider<Context> contextProvider) {
        return new ConnectingViewFactory(module, contextProvider);
    }

    public static ConnectingView provideConnectingView(VibrateNextIvyScreen.VibrateNextIvyModule module, Context context) {
        // A null from inflateView is turned into a NullPointerException by
        // checkNotNullFromProvides rather than passed on.
        return Preconditions.checkNotNullFromProvides(module.inflateView(context));
    }

    @Override
    public ConnectingView get() {
        return provideConnectingView(module, contextProvider.get());
    }
}
