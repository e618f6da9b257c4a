package com.fenrolor.cacao.settings.ivy;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import we.a_2;

/**
 * Each get() calls get() on both a_2 fields, then links the presenter and view through the module.
 */
public final class MvpFactory implements a_2<Link<IvyScreen.Presenter, IvyView>> {
  private final IvyScreen.ScreenModule module;
  private final a_2<PresenterFactory> presenterFactory;
  private final a_2<IvyView> view;

  public MvpFactory(
      IvyScreen.ScreenModule module,
      a_2<PresenterFactory> presenterFactory,
      a_2<IvyView> view) {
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
      a_2<PresenterFactory> presenterFactory,
      a_2<IvyView> view) {
    return new MvpFactory(module, presenterFactory, view);
  }

  public static Link<IvyScreen.Presenter, IvyView> provideMvp(
      IvyScreen.ScreenModule instance,
      PresenterFactory presenterFactory,
      IvyView view) {
    return Preconditions.d(instance.createMvp(presenterFactory, view));
  }
}
