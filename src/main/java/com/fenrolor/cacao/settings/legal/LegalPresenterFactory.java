/*
 * Builds a new legal-screen Presenter on each get() from the Context its provider supplies; the
 * static providePresenter does the same construction for a caller that already holds a Context.
 */
package com.fenrolor.cacao.settings.legal;

import android.content.Context;

import javax.inject.Provider;

public final class LegalPresenterFactory implements Provider<LegalScreen.Presenter> {
    private final Provider<Context> contextProvider;

    public LegalPresenterFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static LegalPresenterFactory create(Provider<Context> contextProvider) {
        return new LegalPresenterFactory(contextProvider);
    }

    public static LegalScreen.Presenter providePresenter(Context context) {
        return new LegalScreen.Presenter(context);
    }

    @Override
    public LegalScreen.Presenter get() {
        return providePresenter(contextProvider.get());
    }
}
