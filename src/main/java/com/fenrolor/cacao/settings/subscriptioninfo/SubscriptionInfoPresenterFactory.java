/*
 * Builds subscription-info presenters on demand, looking up the Context through its provider only
 * when createPresenter runs, not when the factory is constructed.
 */
package com.fenrolor.cacao.settings.subscriptioninfo;

import android.content.Context;

import javax.inject.Provider;

public final class SubscriptionInfoPresenterFactory {
    private final Provider<Context> contextProvider;

    public SubscriptionInfoPresenterFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;

    }

    /**
     * Each call makes a new presenter bound to whatever Context the provider yields at that
     * moment.
     */
    public SubscriptionInfoScreen.SubscriptionInfoPresenter createPresenter() {
        return new SubscriptionInfoScreen.SubscriptionInfoPresenter(contextProvider.get());
    }
}
