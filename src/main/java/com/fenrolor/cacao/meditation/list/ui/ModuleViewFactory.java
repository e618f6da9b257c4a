/*
 * Provides the list view by inflating it through ViewModule.provideView with a context from its
 * provider, rejecting a null result.
 */
package com.fenrolor.cacao.meditation.list.ui;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModuleViewFactory implements Provider<MeditationsListView> {

    private final MeditationListScreen.ViewModule module;
    private final Provider<Context> contextProvider;

    public ModuleViewFactory(MeditationListScreen.ViewModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ModuleViewFactory create(MeditationListScreen.ViewModule module, Provider<Context> contextProvider) {
        return new ModuleViewFactory(module, contextProvider);
    }

    public static MeditationsListView provide(MeditationListScreen.ViewModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideView(context));
    }

    @Override
    public MeditationsListView get() {
        // Each call inflates a new view.
        return provide(module, contextProvider.get());
    }
}
