/*
 * Creates a new IvySuccessPresenter from the current Context on every get(), with the Context as
 * its only input.
 */
package app.onboarding.ivy;

import android.content.Context;

import javax.inject.Provider;

public final class ContextBoundFactory implements Provider<IvySuccessScreen.IvySuccessPresenter> {
    private final Provider<Context> contextProvider;

    public ContextBoundFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextBoundFactory create(Provider<Context> contextProvider) {
        return new ContextBoundFactory(contextProvider);
    }

    public static IvySuccessScreen.IvySuccessPresenter provideStateHolder(Context context) {
        // No caching here: two get() calls give two separate presenter instances.
        return new IvySuccessScreen.IvySuccessPresenter(context);
    }

    @Override
    public IvySuccessScreen.IvySuccessPresenter get() {
        return provideStateHolder(contextProvider.get());
    }
}
