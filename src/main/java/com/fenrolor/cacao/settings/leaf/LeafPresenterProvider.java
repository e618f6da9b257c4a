/*
 * Supplies the leaf screen's presenter link. On every get() it resolves a LeafPresenterImpl and a
 * LeafView from their providers and hands both to LeafModule.createPresenter. The module decides
 * how the two are joined; this class only forwards them and rejects a null result.
 */
package com.fenrolor.cacao.settings.leaf;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LeafPresenterProvider implements Provider<Link<LeafScreen.LeafPresenter,LeafView>> {

    private final LeafScreen.LeafModule module;
    private final Provider<LeafPresenterImpl> presenterImplProvider;
    private final Provider<LeafView> viewProvider;

    public LeafPresenterProvider(LeafScreen.LeafModule module, Provider<LeafPresenterImpl> presenterImplProvider, Provider<LeafView> viewProvider) {
        this.module = module;
        this.presenterImplProvider = presenterImplProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public Link<LeafScreen.LeafPresenter, LeafView> get() {
        return providePresenter(module, presenterImplProvider.get(), viewProvider.get());
    }

    public static LeafPresenterProvider create(LeafScreen.LeafModule module, Provider<LeafPresenterImpl> presenterImplProvider, Provider<LeafView> viewProvider) {
        return new LeafPresenterProvider(module, presenterImplProvider, viewProvider);
    }

    public static Link<LeafScreen.LeafPresenter, LeafView> providePresenter(LeafScreen.LeafModule instance, LeafPresenterImpl presenterImpl, LeafView view) {
        // Dagger's checkNotNullFromProvides throws a NullPointerException if createPresenter
        // returns null, so a missing link fails here rather than at a later use.
        return Preconditions.checkNotNullFromProvides(instance.createPresenter(presenterImpl, view));
    }
}
