/*
 * Supplies the subscription-info screen's presenter/view Link to the injection graph. Each get()
 * pulls a presenter factory and a view from their providers and hands both to the module's
 * createMvp, so this class caches nothing and every call can produce a new pair. The Link is
 * null-checked before it is returned.
 */
package com.fenrolor.cacao.settings.subscriptioninfo;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubscriptionInfoMvp_Factory implements Provider<Link<SubscriptionInfoScreen.SubscriptionInfoPresenter, SubscriptionInfoView>> {
    private final SubscriptionInfoScreen.SubscriptionInfoModule module;
    private final Provider<SubscriptionInfoPresenterFactory> presenterProvider;

    private final Provider<SubscriptionInfoView> viewProvider;

    public SubscriptionInfoMvp_Factory(SubscriptionInfoScreen.SubscriptionInfoModule module, Provider<SubscriptionInfoPresenterFactory> presenterProvider, Provider<SubscriptionInfoView> viewProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public Link<SubscriptionInfoScreen.SubscriptionInfoPresenter, SubscriptionInfoView> get() {
        // The presenter-factory provider is asked first and the view provider second on every
        // call, and both results go straight into proxyMvp.
        return proxyMvp(module, presenterProvider.get(), viewProvider.get());
    }

    public static SubscriptionInfoMvp_Factory create(SubscriptionInfoScreen.SubscriptionInfoModule module, Provider<SubscriptionInfoPresenterFactory> presenterProvider, Provider<SubscriptionInfoView> viewProvider) {
        return new SubscriptionInfoMvp_Factory(module, presenterProvider, viewProvider);
    }

    public static Link<SubscriptionInfoScreen.SubscriptionInfoPresenter, SubscriptionInfoView> proxyMvp(SubscriptionInfoScreen.SubscriptionInfoModule instance, SubscriptionInfoPresenterFactory presenter, SubscriptionInfoView view) {
        // checkNotNullFromProvides throws a NullPointerException if createMvp returns null, so a
        // bad module result fails here rather than later inside the screen.
        return Preconditions.checkNotNullFromProvides(instance.createMvp(presenter, view));
    }
}
