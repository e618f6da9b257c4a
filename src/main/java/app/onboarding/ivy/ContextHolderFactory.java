/*
 * Creates a new ActivateIvyPresenter from the current Context on every get(), with the Context as
 * its only input.
 */
package app.onboarding.ivy;

import android.content.Context;

import javax.inject.Provider;

public final class ContextHolderFactory implements Provider<ActivateIvyScreen2.ActivateIvyPresenter> {
    private final Provider<Context> contextProvider;

    public ContextHolderFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextHolderFactory create(Provider<Context> contextProvider) {
        return new ContextHolderFactory(contextProvider);
    }

    public static ActivateIvyScreen2.ActivateIvyPresenter provideContextHolder(Context context) {
        // No caching here: each get() constructs a separate presenter instance.
        return new ActivateIvyScreen2.ActivateIvyPresenter(context);
    }

    @Override
    public ActivateIvyScreen2.ActivateIvyPresenter get() {
        return provideContextHolder(contextProvider.get());
    }
}
