/*
 * Supplies a ConnectingView for the connecting-state component by calling
 * ConnectingModule.inflateView with the injected Context. get() resolves the context and delegates
 * to the static provideConnectingView.
 */
package app.onboarding;

import android.content.Context;

import com.fenrolor.cacao.onboarding.addtime.view.ConnectingView;

import app.onboarding.TimeConnectingState.ConnectingModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class TimeConnectingViewFactory implements Provider<ConnectingView> {
    private final ConnectingModule module;

    private final Provider<Context> contextProvider;

    public TimeConnectingViewFactory(ConnectingModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static TimeConnectingViewFactory create(ConnectingModule module, Provider<Context> contextProvider) {
        return new TimeConnectingViewFactory(module, contextProvider);
    }

    public static ConnectingView provideConnectingView(ConnectingModule module, Context context) {
        // Null results are rejected with NullPointerException. ConnectingMvpFactory takes its view
        // from a provider of this same type to build its Link.
        return Preconditions.checkNotNullFromProvides(module.inflateView(context));
    }

    @Override
    public ConnectingView get() {
        return provideConnectingView(module, contextProvider.get());
    }
}
