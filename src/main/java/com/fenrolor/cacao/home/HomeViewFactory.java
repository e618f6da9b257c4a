/*
 * Provides HomeView instances by asking HomeScreen.HomeModule to inflate one with the Context from
 * its Provider.
 */
package com.fenrolor.cacao.home;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeViewFactory implements Provider<HomeView> {
    private final HomeScreen.HomeModule homeModule;
    private final Provider<Context> context;

    public HomeViewFactory(HomeScreen.HomeModule module, Provider<Context> context) {
        this.homeModule = module;
        this.context = context;
    }

    public static HomeViewFactory create(HomeScreen.HomeModule module, Provider<Context> context) {
        return new HomeViewFactory(module, context);
    }

    /**
     * Inflates a new view from the module on every call and passes it through Preconditions.checkNotNullFromProvides.
     */
    public static HomeView newHomeView(HomeScreen.HomeModule instance, Context context) {
        // Throws NullPointerException if inflateView returns null.
        return Preconditions.checkNotNullFromProvides(instance.inflateView(context));
    }

    @Override
    public HomeView get() {
        // Resolves the Context again on each call, so every get() inflates against whatever
        // Context the Provider returns at that moment.
        return newHomeView(homeModule, context.get());
    }
}
