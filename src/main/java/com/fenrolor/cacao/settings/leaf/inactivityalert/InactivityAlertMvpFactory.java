/*
 * Provider of the screen's presenter–view Link. Each get call pulls a fresh presenter factory and
 * a fresh view from their providers and hands both to the module's providePresenter. That method
 * creates the presenter from the screen's leaf id and device-time flag. A null Link from the
 * module is rejected instead of being returned.
 */
package com.fenrolor.cacao.settings.leaf.inactivityalert;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InactivityAlertMvpFactory implements Provider {
  private final InactivityAlertScreen.InactivityAlertModule module;

  private final Provider<InactivityAlertPresenterFactory> presenterFactoryProvider;

  private final Provider<InactivityAlertView> viewProvider;

  public InactivityAlertMvpFactory(InactivityAlertScreen.InactivityAlertModule module, Provider<InactivityAlertPresenterFactory> presenterFactoryProvider, Provider<InactivityAlertView> viewProvider) {
    this.module = module;
    this.presenterFactoryProvider = presenterFactoryProvider;
    this.viewProvider = viewProvider;
  }

  public static InactivityAlertMvpFactory create(InactivityAlertScreen.InactivityAlertModule module, Provider<InactivityAlertPresenterFactory> presenterFactoryProvider, Provider<InactivityAlertView> viewProvider) {
    return new InactivityAlertMvpFactory(module, presenterFactoryProvider, viewProvider);
  }

  /**
   * This static form is for callers that already hold the factory and the view.
   * checkNotNullFromProvides throws if providePresenter returns null.
   */
  public static Link<InactivityAlertScreen.InactivityAlertPresenter, InactivityAlertView> provideMvp(InactivityAlertScreen.InactivityAlertModule module, InactivityAlertPresenterFactory presenterFactory, InactivityAlertView view) {
    return Preconditions.checkNotNullFromProvides(module.providePresenter(presenterFactory, view));
  }

  @Override
  public Link<InactivityAlertScreen.InactivityAlertPresenter, InactivityAlertView> get() {
    // Both providers are queried on every call, so a new presenter and a new view are paired each
    // time.
    return provideMvp(module, presenterFactoryProvider.get(), viewProvider.get());
  }
}
