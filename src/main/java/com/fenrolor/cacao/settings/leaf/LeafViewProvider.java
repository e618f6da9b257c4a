/*
 * Supplies LeafView instances for injection by asking LeafModule.createView to build one from the
 * current context on each get(). A null result from the module throws a NullPointerException
 * through Dagger's checkNotNullFromProvides.
 */
package com.fenrolor.cacao.settings.leaf;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LeafViewProvider implements Provider<LeafView> {

    private final LeafScreen.LeafModule module;
    private final Provider<Context> contextProvider;

    public LeafViewProvider(LeafScreen.LeafModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public LeafView get() {
        // The context is resolved on each call, so each view is created with whatever context the
        // provider returns at that moment.
        return provideLeafView(module, contextProvider.get());
    }

    public static LeafViewProvider create(LeafScreen.LeafModule module, Provider<Context> contextProvider) {
        return new LeafViewProvider(module, contextProvider);
    }

    public static LeafView provideLeafView(LeafScreen.LeafModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.createView(context));
    }
}
