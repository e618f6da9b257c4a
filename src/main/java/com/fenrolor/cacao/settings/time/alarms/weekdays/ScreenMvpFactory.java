package com.fenrolor.cacao.settings.time.alarms.weekdays;

import com.fenrolor.cacao.util.view.MvpBinding;

import dagger.internal.Preconditions;

import we.a_2;

/**
 * Every get() creates a new binding. createMvp calls createPresenter, so each binding holds a new
 * presenter and whatever view the view provider supplies.
 */
public final class ScreenMvpFactory implements a_2<MvpBinding<TimeWeekDaysScreen.Presenter, TimeWeekDaysView>> {
  private final TimeWeekDaysScreen.ScreenModule module;

  private final a_2<PresenterFactory> presenterFactoryProvider;

  private final a_2<TimeWeekDaysView> viewProvider;

  public ScreenMvpFactory(
      TimeWeekDaysScreen.ScreenModule module,
      a_2<PresenterFactory> presenterFactoryProvider,
      a_2<TimeWeekDaysView> viewProvider) {
    this.module = module;
    this.presenterFactoryProvider = presenterFactoryProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public MvpBinding<TimeWeekDaysScreen.Presenter, TimeWeekDaysView> get() {
    // Both providers are queried on each call, not once at construction.
    return provideMvp(module, presenterFactoryProvider.get(), viewProvider.get());
  }

  public static ScreenMvpFactory create(
      TimeWeekDaysScreen.ScreenModule module,
      a_2<PresenterFactory> presenterFactoryProvider,
      a_2<TimeWeekDaysView> viewProvider) {
    return new ScreenMvpFactory(module, presenterFactoryProvider, viewProvider);
  }

  /**
   * Proxies {@link TimeWeekDaysScreen.ScreenModule#createMvp(PresenterFactory,
   * TimeWeekDaysView)}.
   */
  public static MvpBinding<TimeWeekDaysScreen.Presenter, TimeWeekDaysView> provideMvp(
      TimeWeekDaysScreen.ScreenModule instance,
      PresenterFactory presenterFactory,
      TimeWeekDaysView view) {
    return Preconditions
        .d(instance.createMvp(presenterFactory, view));
  }
}
