/*
 * Provides the link between presenter and view for the list screen. Each get takes a fresh
 * presenter and view from their providers and joins them through ViewModule.providePresenter. A
 * null link is rejected.
 */
package com.fenrolor.cacao.meditation.list.ui;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModulePresenterFactory implements Provider<Link<MeditationListScreen.Presenter, MeditationsListView>> {

    private final MeditationListScreen.ViewModule module;
    private final Provider<MeditationListScreen.Presenter> presenterProvider;
    private final Provider<MeditationsListView> viewProvider;


    public ModulePresenterFactory(MeditationListScreen.ViewModule module, Provider<MeditationListScreen.Presenter> presenterProvider, Provider<MeditationsListView> viewProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.viewProvider = viewProvider;
    }

    public static ModulePresenterFactory create(MeditationListScreen.ViewModule module, Provider<MeditationListScreen.Presenter> presenterProvider, Provider<MeditationsListView> viewProvider) {
        return new ModulePresenterFactory(module, presenterProvider, viewProvider);
    }

    public static Link<MeditationListScreen.Presenter, MeditationsListView> provide(MeditationListScreen.ViewModule module, MeditationListScreen.Presenter presenter, MeditationsListView view) {
        // checkNotNullFromProvides throws if providePresenter returns null.
        return Preconditions.checkNotNullFromProvides(module.providePresenter(presenter, view));
    }

    @Override
    public Link<MeditationListScreen.Presenter, MeditationsListView> get() {
        // The presenter is fetched before the view, and both come from their providers on every
        // call.
        return provide(module, presenterProvider.get(), viewProvider.get());
    }
}
