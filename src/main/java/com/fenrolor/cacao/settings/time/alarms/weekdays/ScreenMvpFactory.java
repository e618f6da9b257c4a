/*
 * Provider of the presenter-view Link for the week-days screen: each get() obtains a
 * PresenterFactory and a TimeWeekDaysView from their providers and hands both to
 * ScreenModule.createMvp. The module carries the screen's ids, so the link's presenter is built
 * for that screen's time and alarm.
 */
package com.fenrolor.cacao.settings.time.alarms.weekdays;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScreenMvpFactory implements Provider<Link<TimeWeekDaysScreen.Presenter, TimeWeekDaysView>> {
  private final TimeWeekDaysScreen.ScreenModule module;

  private final Provider<PresenterFactory> presenterFactoryProvider;

  private final Provider<TimeWeekDaysView> viewProvider;

  public ScreenMvpFactory(
      TimeWeekDaysScreen.ScreenModule module,
      Provider<PresenterFactory> presenterFactoryProvider,
      Provider<TimeWeekDaysView> viewProvider) {
    this.module = module;
    this.presenterFactoryProvider = presenterFactoryProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<TimeWeekDaysScreen.Presenter, TimeWeekDaysView> get() {
    // Resolves both providers before delegating, so the view comes from the view provider's
    // binding on every call.
    return provideMvp(module, presenterFactoryProvider.get(), viewProvider.get());
  }

  public static ScreenMvpFactory create(
      TimeWeekDaysScreen.ScreenModule module,
      Provider<PresenterFactory> presenterFactoryProvider,
      Provider<TimeWeekDaysView> viewProvider) {
    return new ScreenMvpFactory(module, presenterFactoryProvider, viewProvider);
  }

  /**
   * Proxies {@link TimeWeekDaysScreen.ScreenModule#createMvp(PresenterFactory,
   * TimeWeekDaysView)}.
   */
  public static Link<TimeWeekDaysScreen.Presenter, TimeWeekDaysView> provideMvp(
      TimeWeekDaysScreen.ScreenModule instance,
      PresenterFactory presenterFactory,
      TimeWeekDaysView view) {
    // Dagger's checkNotNullFromProvides throws a NullPointerException if the module returns null,
    // instead of passing null on.
    return Preconditions
        .checkNotNullFromProvides(instance.createMvp(presenterFactory, view));
  }
}
