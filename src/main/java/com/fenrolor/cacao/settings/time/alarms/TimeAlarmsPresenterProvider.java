/*
 * Supplies the presenter-view Link by delegating to TimeAlarmsModule.providePresenter with a
 * factory and a view. Both get() and the static providePresenter pass the module's result through
 * Preconditions.checkNotNullFromProvides, which throws instead of returning null.
 */
package com.fenrolor.cacao.settings.time.alarms;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TimeAlarmsPresenterProvider implements Provider<Link<TimeAlarmsScreen.TimeAlarmsPresenter, TimeAlarmsView>> {
  private final TimeAlarmsScreen.TimeAlarmsModule module;

  private final Provider<TimeAlarmsPresenterFactory> presenterFactoryProvider;

  private final Provider<TimeAlarmsView> viewProvider;

  public TimeAlarmsPresenterProvider(TimeAlarmsScreen.TimeAlarmsModule module,
      Provider<TimeAlarmsPresenterFactory> presenterFactoryProvider,
      Provider<TimeAlarmsView> viewProvider) {
    this.module = module;
    this.presenterFactoryProvider = presenterFactoryProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<TimeAlarmsScreen.TimeAlarmsPresenter, TimeAlarmsView> get() {
    // A factory and a view are requested from their providers on every get(), so which view a Link
    // pairs with depends on how the view provider is scoped.
    return Preconditions.checkNotNullFromProvides(module.providePresenter(presenterFactoryProvider.get(), viewProvider.get()));
  }

  public static TimeAlarmsPresenterProvider create(TimeAlarmsScreen.TimeAlarmsModule module,
      Provider<TimeAlarmsPresenterFactory> presenterFactoryProvider,
      Provider<TimeAlarmsView> viewProvider) {
    return new TimeAlarmsPresenterProvider(module, presenterFactoryProvider, viewProvider);
  }

  /**
   * Static form for callers that already hold the module, factory and view; it touches no
   * provider.
   */
  public static Link<TimeAlarmsScreen.TimeAlarmsPresenter, TimeAlarmsView> providePresenter(
      TimeAlarmsScreen.TimeAlarmsModule module, TimeAlarmsPresenterFactory presenterFactory, TimeAlarmsView view) {
    return Preconditions.checkNotNullFromProvides(module.providePresenter(presenterFactory, view));
  }
}
