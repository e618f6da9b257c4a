package com.fenrolor.cacao.meditation.list.ui;

import com.fenrolor.cacao.util.view.MvpBinding;

import dagger.internal.Preconditions;

import we.a_2;

/**
 * Provider for the presenter–view binding, built through ViewModule.providePresenter.
 */
public final class ModulePresenterFactory implements a_2<MvpBinding<MeditationListScreen.Presenter, MeditationsListView>> {

    private final MeditationListScreen.ViewModule module;
    private final a_2<MeditationListScreen.Presenter> presenterProvider;
    private final a_2<MeditationsListView> viewProvider;


    public ModulePresenterFactory(MeditationListScreen.ViewModule module, a_2<MeditationListScreen.Presenter> presenterProvider, a_2<MeditationsListView> viewProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.viewProvider = viewProvider;
    }

    public static ModulePresenterFactory create(MeditationListScreen.ViewModule module, a_2<MeditationListScreen.Presenter> presenterProvider, a_2<MeditationsListView> viewProvider) {
        return new ModulePresenterFactory(module, presenterProvider, viewProvider);
    }

    /**
     * Static form lets callers bind without going through provider objects.
     */
    public static MvpBinding<MeditationListScreen.Presenter, MeditationsListView> provide(MeditationListScreen.ViewModule module, MeditationListScreen.Presenter presenter, MeditationsListView view) {
        return Preconditions.d(module.providePresenter(presenter, view));
    }

    @Override
    public MvpBinding<MeditationListScreen.Presenter, MeditationsListView> get() {
        // Each get() asks both providers again. Whether presenter and view are shared between
        // calls depends on those providers.
        return provide(module, presenterProvider.get(), viewProvider.get());
    }
}
