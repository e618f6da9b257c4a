/*
 * Dependency provider that yields the screen's presenter–view link. Each get() pulls a
 * WeekDaysPresenterFactory and a WeekDaysView from their providers and hands both to the module's
 * provideMvp. create and the static provideMvp expose the same path without an existing instance.
 */
package com.fenrolor.cacao.settings.leaf.alarms.weekdays;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WeekDaysMvpFactory implements Provider<Link<WeekDaysScreen.WeekDaysPresenter, WeekDaysView>> {
  private final WeekDaysScreen.WeekDaysModule module;
  private final Provider<WeekDaysPresenterFactory> presenterFactoryProvider;
  private final Provider<WeekDaysView> viewProvider;

  public WeekDaysMvpFactory(WeekDaysScreen.WeekDaysModule module, Provider<WeekDaysPresenterFactory> presenterFactoryProvider, Provider<WeekDaysView> viewProvider) {
    this.module = module;
    this.presenterFactoryProvider = presenterFactoryProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<WeekDaysScreen.WeekDaysPresenter, WeekDaysView> get() {
    // Both providers are resolved on every call, and the module asks the factory for a new
    // presenter each time, so repeated get() calls build separate links.
    return provideMvp(module, presenterFactoryProvider.get(), viewProvider.get());
  }

  public static WeekDaysMvpFactory create(WeekDaysScreen.WeekDaysModule module, Provider<WeekDaysPresenterFactory> presenterFactoryProvider, Provider<WeekDaysView> viewProvider) {
    return new WeekDaysMvpFactory(module, presenterFactoryProvider, viewProvider);
  }

  public static Link<WeekDaysScreen.WeekDaysPresenter, WeekDaysView> provideMvp(WeekDaysScreen.WeekDaysModule instance, WeekDaysPresenterFactory presenterFactory, WeekDaysView view) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null link.
    return Preconditions.checkNotNullFromProvides(instance.provideMvp(presenterFactory, view));
  }
}
