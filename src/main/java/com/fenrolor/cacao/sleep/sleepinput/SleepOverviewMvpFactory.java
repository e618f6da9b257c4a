/*
 * Supplies the linked presenter-view pair for the sleep overview screen by asking the module to
 * build it from a presenter factory and a view. get() resolves both providers and delegates to
 * provideMvp, which rejects a null result from the module.
 */
package com.fenrolor.cacao.sleep.sleepinput;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SleepOverviewMvpFactory implements Provider<Link<SleepOverviewScreen.Presenter, SleepOverviewView>> {
  private final SleepOverviewScreen.SleepOverviewModule module;

  private final Provider<SleepOverviewPresenterFactory> presenterFactoryProvider;

  private final Provider<SleepOverviewView> viewProvider;

  public SleepOverviewMvpFactory(SleepOverviewScreen.SleepOverviewModule module, Provider<SleepOverviewPresenterFactory> presenterFactoryProvider, Provider<SleepOverviewView> viewProvider) {
    this.module = module;
    this.presenterFactoryProvider = presenterFactoryProvider;
    this.viewProvider = viewProvider;
  }

  public static SleepOverviewMvpFactory create(SleepOverviewScreen.SleepOverviewModule module, Provider<SleepOverviewPresenterFactory> presenterFactoryProvider, Provider<SleepOverviewView> viewProvider) {
    return new SleepOverviewMvpFactory(module, presenterFactoryProvider, viewProvider);
  }

  public static Link<SleepOverviewScreen.Presenter, SleepOverviewView> provideMvp(SleepOverviewScreen.SleepOverviewModule module, SleepOverviewPresenterFactory presenterFactory, SleepOverviewView view) {
    // checkNotNullFromProvides throws if createMvp returns null, so consumers of this provider
    // never receive a null link.
    return Preconditions.checkNotNullFromProvides(module.createMvp(presenterFactory, view));
  }

  @Override
  public Link<SleepOverviewScreen.Presenter, SleepOverviewView> get() {
    // The view is taken from its provider at this point, and createMvp builds a new presenter each
    // time, so each get() yields a new pairing.
    return provideMvp(module, presenterFactoryProvider.get(), viewProvider.get());
  }
}
