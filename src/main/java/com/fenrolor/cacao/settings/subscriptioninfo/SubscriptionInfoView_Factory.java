/*
 * Supplies SubscriptionInfoView instances by asking the module to inflate the layout with the
 * injected Context. Each get() inflates a new view and rejects a null result.
 */
package com.fenrolor.cacao.settings.subscriptioninfo;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubscriptionInfoView_Factory implements Provider<SubscriptionInfoView> {
    private final SubscriptionInfoScreen.SubscriptionInfoModule module;

    private final Provider<Context> contextProvider;

    public SubscriptionInfoView_Factory(SubscriptionInfoScreen.SubscriptionInfoModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SubscriptionInfoView get() {
        // The Context is resolved on every call, so each view is inflated with the provider's
        // current Context.
        return proxyCreateView(module, contextProvider.get());
    }

    public static SubscriptionInfoView_Factory create(SubscriptionInfoScreen.SubscriptionInfoModule module, Provider<Context> contextProvider) {
        return new SubscriptionInfoView_Factory(module, contextProvider);
    }

    public static SubscriptionInfoView proxyCreateView(SubscriptionInfoScreen.SubscriptionInfoModule instance, Context context) {
        // A null from createView raises a NullPointerException here instead of reaching the Link.
        return Preconditions.checkNotNullFromProvides(instance.createView(context));
    }

}
