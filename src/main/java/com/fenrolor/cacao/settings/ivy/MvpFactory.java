/*
 * Dagger-style provider for the Ivy screen's linked presenter/view pair; provideMvp delegates to
 * ScreenModule.createMvp and rejects a null Link through checkNotNullFromProvides.
 */
package com.fenrolor.cacao.settings.ivy;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() calls get() on both Provider fields, then links the presenter and view through the module.
 */
public final class MvpFactory implements Provider<Link<IvyScreen.Presenter, IvyView>> {
  private final IvyScreen.ScreenModule module;
  private final Provider<PresenterFactory> presenterFactory;
  private final Provider<IvyView> view;

  public MvpFactory(
      IvyScreen.ScreenModule module,
      Provider<PresenterFactory> presenterFactory,
      Provider<IvyView> view) {
    this.module = module;
    this.presenterFactory = presenterFactory;
    this.view = view;
  }

  @Override
  public Link<IvyScreen.Presenter, IvyView> get() {
    return provideMvp(module, presenterFactory.get(), view.get());
  }

  public static MvpFactory create(
      IvyScreen.ScreenModule module,
      Provider<PresenterFactory> presenterFactory,
      Provider<IvyView> view) {
    return new MvpFactory(module, presenterFactory, view);
  }

  /**
   * Static, so callers holding a resolved PresenterFactory and IvyView can build the Link without
   * provider wrappers.
   */
  public static Link<IvyScreen.Presenter, IvyView> provideMvp(
      IvyScreen.ScreenModule instance,
      PresenterFactory presenterFactory,
      IvyView view) {
    return Preconditions.checkNotNullFromProvides(instance.createMvp(presenterFactory, view));
  }
}
