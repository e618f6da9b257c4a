/*
 * Supplies the linked presenter and view of the pregnancy screen to dependency injection. Each
 * get() takes a creator and a view from their providers and asks the module to pair them. The
 * result goes through a non-null check, so a module that returns null fails at once with an
 * exception.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PregnancyMvpFactory implements Provider {
  private final PregnancyScreen.PregnancyViewModule module;
  private final Provider<PregnancyPresenterCreator> creatorProvider;
  private final Provider<PregnancyView> viewProvider;

  public PregnancyMvpFactory(
      PregnancyScreen.PregnancyViewModule module,
      Provider<PregnancyPresenterCreator> creatorProvider,
      Provider<PregnancyView> viewProvider) {
    this.module = module;
    this.creatorProvider = creatorProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<PregnancyScreen.PregnancyPresenter, PregnancyView> get() {
    // Both providers are queried on every call, so whether the creator and view are fresh depends
    // on how those providers are scoped.
    return provideMvp(module, creatorProvider.get(), viewProvider.get());
  }

  public static PregnancyMvpFactory create(
      PregnancyScreen.PregnancyViewModule module,
      Provider<PregnancyPresenterCreator> creatorProvider,
      Provider<PregnancyView> viewProvider) {
    return new PregnancyMvpFactory(module, creatorProvider, viewProvider);
  }

  /**
   * Static form of the same work, usable without a factory instance; the module builds the
   * presenter from the creator and links it to the view.
   */
  public static Link<PregnancyScreen.PregnancyPresenter, PregnancyView> provideMvp(
      PregnancyScreen.PregnancyViewModule instance,
      PregnancyPresenterCreator creator,
      PregnancyView view) {
    return Preconditions.checkNotNullFromProvides(instance.createMvp(creator, view));
  }
}
