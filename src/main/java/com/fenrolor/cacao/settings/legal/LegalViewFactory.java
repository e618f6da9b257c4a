/*
 * Provides one LegalView per get() call by passing the Context from its provider to the module's
 * createView, which inflates the legal layout. checkNotNullFromProvides rejects a null result, so
 * a caller gets either a view or an exception.
 */
package com.fenrolor.cacao.settings.legal;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LegalViewFactory implements Provider<LegalView> {
    private final LegalScreen.LegalModule module;
    private final Provider<Context> contextProvider;

    public LegalViewFactory(LegalScreen.LegalModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static LegalViewFactory create(LegalScreen.LegalModule module, Provider<Context> contextProvider) {
        return new LegalViewFactory(module, contextProvider);
    }

    public static LegalView provideView(LegalScreen.LegalModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.createView(context));
    }

    @Override
    public LegalView get() {
        return provideView(module, contextProvider.get());
    }
}
