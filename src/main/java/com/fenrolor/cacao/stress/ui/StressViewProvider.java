/*
 * Supplies StressView instances by calling the StressViewFactory module's view method with a
 * context resolved from its provider on each get. The static view method rejects a null result
 * through checkNotNullFromProvides, so get either returns a view or throws.
 */
package com.fenrolor.cacao.stress.ui;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StressViewProvider implements Provider<StressView> {
    private final StressScreen.StressViewFactory module;
    private final Provider<Context> contextProvider;

    public StressViewProvider(StressScreen.StressViewFactory module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static StressViewProvider create(StressScreen.StressViewFactory module, Provider<Context> contextProvider) {
        return new StressViewProvider(module, contextProvider);
    }

    @Override
    public StressView get() {
        return view(this.module, this.contextProvider.get());
    }

    public static StressView view(StressScreen.StressViewFactory instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.view(context));
    }
}
