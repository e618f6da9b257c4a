package com.fenrolor.cacao.leaf.ota.ui;

import com.fenrolor.cacao.util.view.MvpBinding;

import dagger.internal.Preconditions;

import we.a_2;

public final class OtaScreenPresenterFactory implements a_2 {
  private final OtaScreen.Module module;

  private final a_2<OtaScreenComponentFactory> presenterFactoryProvider;

  private final a_2<OtaView> viewProvider;

  public OtaScreenPresenterFactory(OtaScreen.Module module,
      a_2<OtaScreenComponentFactory> presenterFactoryProvider, a_2<OtaView> viewProvider) {
    this.module = module;
    this.presenterFactoryProvider = presenterFactoryProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public MvpBinding<OtaScreen.Presenter, OtaView> get() {
    return provideScreenPresenter(module, presenterFactoryProvider.get(), viewProvider.get());
  }

  public static OtaScreenPresenterFactory create(OtaScreen.Module module,
      a_2<OtaScreenComponentFactory> presenterFactoryProvider, a_2<OtaView> viewProvider) {
    return new OtaScreenPresenterFactory(module, presenterFactoryProvider, viewProvider);
  }

  public static MvpBinding<OtaScreen.Presenter, OtaView> provideScreenPresenter(OtaScreen.Module instance,
      OtaScreenComponentFactory presenterFactory, OtaView view) {
    return Preconditions.d(instance.createMvp(presenterFactory, view));
  }
}
