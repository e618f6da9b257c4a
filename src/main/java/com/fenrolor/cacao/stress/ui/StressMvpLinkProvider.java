/*
 * Supplies the Link that pairs the stress presenter with its view by asking the StressViewFactory
 * module for it. Every get call pulls a component factory, a presenter factory and a view from
 * their providers, hands them to the module's mvpLink method, and rejects a null result.
 */
package com.fenrolor.cacao.stress.ui;

import com.fenrolor.cacao.util.view.ComponentFactory;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StressMvpLinkProvider implements Provider<Link<StressScreen.StressPresenter, StressView>> {
    private final StressScreen.StressViewFactory module;
    private final Provider<ComponentFactory> viewComponentFactoryProvider;
    private final Provider<StressPresenterFactory> factoryProvider;
    private final Provider<StressView> viewProvider;

    /**
     * Providers are stored rather than their values, so nothing is resolved until get runs, and
     * each get resolves all three again.
     */
    public StressMvpLinkProvider(StressScreen.StressViewFactory module, Provider<ComponentFactory> viewComponentFactoryProvider, Provider<StressPresenterFactory> factoryProvider, Provider<StressView> viewProvider) {
        this.module = module;
        this.viewComponentFactoryProvider = viewComponentFactoryProvider;
        this.factoryProvider = factoryProvider;
        this.viewProvider = viewProvider;
    }

    public static StressMvpLinkProvider create(StressScreen.StressViewFactory module, Provider<ComponentFactory> viewComponentFactoryProvider, Provider<StressPresenterFactory> factoryProvider, Provider<StressView> viewProvider) {
        return new StressMvpLinkProvider(module, viewComponentFactoryProvider, factoryProvider, viewProvider);
    }

    @Override
    public Link<StressScreen.StressPresenter, StressView> get() {
        return mvpLink(this.module, this.viewComponentFactoryProvider.get(), this.factoryProvider.get(), this.viewProvider.get());
    }

    /**
     * Static path used by get, also callable with ready instances; checkNotNullFromProvides throws
     * if the module returns null, so callers never receive a null Link.
     */
    public static Link<StressScreen.StressPresenter, StressView> mvpLink(StressScreen.StressViewFactory instance, ComponentFactory viewComponentFactory, StressPresenterFactory factory, StressView view) {
        return Preconditions.checkNotNullFromProvides(instance.mvpLink(viewComponentFactory, factory, view));
    }
}
