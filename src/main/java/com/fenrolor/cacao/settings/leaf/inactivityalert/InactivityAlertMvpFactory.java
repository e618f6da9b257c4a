package com.fenrolor.cacao.settings.leaf.inactivityalert;

import com.fenrolor.cacao.util.view.MvpBinding;

import dagger.internal.Preconditions;

import we.a_2;

/**
 * Provider for the screen's MVP binding.
 */
public final class InactivityAlertMvpFactory implements a_2 {
  private final InactivityAlertScreen.InactivityAlertModule module;

  private final a_2<InactivityAlertPresenterFactory> presenterFactoryProvider;

  private final a_2<InactivityAlertView> viewProvider;

  public InactivityAlertMvpFactory(InactivityAlertScreen.InactivityAlertModule module, a_2<InactivityAlertPresenterFactory> presenterFactoryProvider, a_2<InactivityAlertView> viewProvider) {
    this.module = module;
    this.presenterFactoryProvider = presenterFactoryProvider;
    this.viewProvider = viewProvider;
  }

  public static InactivityAlertMvpFactory create(InactivityAlertScreen.InactivityAlertModule module, a_2<InactivityAlertPresenterFactory> presenterFactoryProvider, a_2<InactivityAlertView> viewProvider) {
    return new InactivityAlertMvpFactory(module, presenterFactoryProvider, viewProvider);
  }

  public static MvpBinding<InactivityAlertScreen.InactivityAlertPresenter, InactivityAlertView> provideMvp(InactivityAlertScreen.InactivityAlertModule module, InactivityAlertPresenterFactory presenterFactory, InactivityAlertView view) {
    return Preconditions.d(module.providePresenter(presenterFactory, view));
  }

  @Override
  public MvpBinding<InactivityAlertScreen.InactivityAlertPresenter, InactivityAlertView> get() {
    // The providers are queried on every get(), so each call builds a new presenter bound to
    // whatever view the view provider returns.
    return provideMvp(module, presenterFactoryProvider.get(), viewProvider.get());
  }
}
