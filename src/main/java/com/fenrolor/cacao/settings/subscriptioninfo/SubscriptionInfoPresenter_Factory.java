/*
 * Provides SubscriptionInfoPresenterFactory instances for injection. It passes the Context
 * provider itself, not a resolved Context, so the Context lookup waits until a presenter is
 * actually created.
 */
package com.fenrolor.cacao.settings.subscriptioninfo;

import android.content.Context;

import javax.inject.Provider;

public final class SubscriptionInfoPresenter_Factory implements Provider<SubscriptionInfoPresenterFactory> {
    private final Provider<Context> contextProvider;

    public SubscriptionInfoPresenter_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public SubscriptionInfoPresenterFactory get() {
        // Hands over the provider rather than contextProvider.get(), and each get() returns a new
        // factory instance.
        return newPresenter(contextProvider);
    }

    public static SubscriptionInfoPresenter_Factory create(Provider<Context> contextProvider) {
        return new SubscriptionInfoPresenter_Factory(contextProvider);
    }

    public static SubscriptionInfoPresenterFactory newPresenter(Provider<Context> contextProvider) {
        return new SubscriptionInfoPresenterFactory(contextProvider);
    }
}
