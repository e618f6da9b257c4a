/*
 * Supplies the legal screen's presenter-view Link on each get() call. It pulls a fresh presenter
 * and then a fresh view from the two providers and hands both to the module's createMvp, which
 * pairs them. The static provideMvp does the same pairing for a caller that already holds a
 * module, presenter and view.
 */
package com.fenrolor.cacao.settings.legal;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LegalMvpFactory implements Provider<Link<LegalScreen.Presenter, LegalView>> {
    private final LegalScreen.LegalModule module;
    private final Provider<LegalScreen.Presenter> presenterProvider;
    private final Provider<LegalView> viewProvider;

    public LegalMvpFactory(LegalScreen.LegalModule module, Provider<LegalScreen.Presenter> presenterProvider, Provider<LegalView> viewProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.viewProvider = viewProvider;
    }

    public static LegalMvpFactory create(LegalScreen.LegalModule module, Provider<LegalScreen.Presenter> presenterProvider, Provider<LegalView> viewProvider) {
        return new LegalMvpFactory(module, presenterProvider, viewProvider);
    }

    public static Link<LegalScreen.Presenter, LegalView> provideMvp(LegalScreen.LegalModule instance, LegalScreen.Presenter presenter, LegalView legalView) {
        // checkNotNullFromProvides throws if createMvp returns null, so a null Link never reaches
        // the caller.
        return Preconditions.checkNotNullFromProvides(instance.createMvp(presenter, legalView));
    }

    @Override
    public Link<LegalScreen.Presenter, LegalView> get() {
        return provideMvp(module, presenterProvider.get(), viewProvider.get());
    }
}
