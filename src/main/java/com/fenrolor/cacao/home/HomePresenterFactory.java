/*
 * Provides a Link between a HomeScreen.HomePresenter and a HomeView by calling the HomeModule's
 * createPresenter with freshly resolved dependencies. get() resolves the component factory, view,
 * presenter builder and activity lifecycle Providers, then newPresenter calls the module and
 * rejects a null result. The HomeView Provider is asked on every get(), so whether each Link gets
 * a new view depends on that Provider.
 */
package com.fenrolor.cacao.home;

import com.fenrolor.cacao.util.view.ComponentFactory;
import com.fenrolor.cacao.util.view.Link;
import com.trello.rxlifecycle.android.ActivityEvent;

import dagger.internal.Preconditions;

import com.trello.rxlifecycle.LifecycleProvider;

import javax.inject.Provider;

public final class HomePresenterFactory implements Provider<Link<HomeScreen.HomePresenter, HomeView>> {
    /**
     * Held as the module instance itself rather than a Provider, because createPresenter is called
     * on it.
     */
    private final HomeScreen.HomeModule homeModule;
    private final Provider<ComponentFactory> componentFactory;
    private final Provider<HomeView> homeView;
    private final Provider<HomePresenterBuilder> homePresenterBuilder;
    private final Provider<LifecycleProvider<ActivityEvent>> lifecycle;

    /**
     * The module is held as is, while the other four dependencies stay as Provider and are resolved on
     * each get().
     */
    public HomePresenterFactory(HomeScreen.HomeModule module, Provider<ComponentFactory> componentFactory, Provider<HomeView> homeView, Provider<HomePresenterBuilder> homePresenterBuilder, Provider<LifecycleProvider<ActivityEvent>> lifecycle) {
        this.homeModule = module;
        this.componentFactory = componentFactory;
        this.homeView = homeView;
        this.homePresenterBuilder = homePresenterBuilder;
        this.lifecycle = lifecycle;
    }

    public static HomePresenterFactory create(HomeScreen.HomeModule module, Provider<ComponentFactory> componentFactory, Provider<HomeView> homeView, Provider<HomePresenterBuilder> homePresenterBuilder, Provider<LifecycleProvider<ActivityEvent>> lifecycle) {
        // Static alias of the constructor.
        return new HomePresenterFactory(module, componentFactory, homeView, homePresenterBuilder, lifecycle);
    }

    /**
     * The value from createPresenter goes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static Link<HomeScreen.HomePresenter, HomeView> newPresenter(HomeScreen.HomeModule instance, ComponentFactory componentFactory, HomeView homeView, HomePresenterBuilder homePresenterBuilder, LifecycleProvider<ActivityEvent> lifecycle) {
        // checkNotNullFromProvides throws NullPointerException when createPresenter returns null,
        // so callers of get() never receive a null Link.
        return Preconditions.checkNotNullFromProvides(instance.createPresenter(componentFactory, homeView, homePresenterBuilder, lifecycle));
    }

    @Override
    public Link<HomeScreen.HomePresenter, HomeView> get() {
        // All four Provider references are resolved again on every call.
        return newPresenter(homeModule, componentFactory.get(), homeView.get(), homePresenterBuilder.get(), lifecycle.get());
    }
}
