package com.fenrolor.cacao.fertility.pregnancy.ui;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import we.a_2;

/**
 * Supplies the presenter and view link for the pregnancy screen. Every get fetches a new creator
 * and view and builds a new link from them.
 */
public final class PregnancyMvpFactory implements a_2 {
  private final PregnancyModule.PregnancyViewModule module;
  private final a_2<PregnancyPresenterCreator> creatorProvider;
  private final a_2<PregnancyView> viewProvider;

  public PregnancyMvpFactory(
      PregnancyModule.PregnancyViewModule module,
      a_2<PregnancyPresenterCreator> creatorProvider,
      a_2<PregnancyView> viewProvider) {
    this.module = module;
    this.creatorProvider = creatorProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<PregnancyModule.PregnancyPresenter, PregnancyView> get() {
    // The view is fetched with get() on each call, so no two links share a view instance from this
    // factory.
    return provideMvp(module, creatorProvider.get(), viewProvider.get());
  }

  public static PregnancyMvpFactory create(
      PregnancyModule.PregnancyViewModule module,
      a_2<PregnancyPresenterCreator> creatorProvider,
      a_2<PregnancyView> viewProvider) {
    return new PregnancyMvpFactory(module, creatorProvider, viewProvider);
  }

  public static Link<PregnancyModule.PregnancyPresenter, PregnancyView> provideMvp(
      PregnancyModule.PregnancyViewModule instance,
      PregnancyPresenterCreator creator,
      PregnancyView view) {
    return Preconditions.d(instance.createMvp(creator, view));
  }
}
