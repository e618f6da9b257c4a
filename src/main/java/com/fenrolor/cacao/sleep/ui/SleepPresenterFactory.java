/*
 * Supplies the sleep screen's presenter-and-view pair through a `javax.inject.Provider`. Each
 * `get()` draws one value from each of its three providers: the `ComponentFactory`, the
 * `SleepScreenFactory` and the `SleepView`. It passes them, with the stored module, to
 * `SleepViewModule.createMvp`. It returns that result, and a null result is rejected.
 */
package com.fenrolor.cacao.sleep.ui;

import com.fenrolor.cacao.util.view.ComponentFactory;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

public final class SleepPresenterFactory implements javax.inject.Provider<Link<SleepScreen.SleepPresenter, SleepView>> {
  private final SleepScreen.SleepViewModule module;
  private final javax.inject.Provider<ComponentFactory> viewProvider;
  private final javax.inject.Provider<SleepScreenFactory> dependenciesFactory;
  private final javax.inject.Provider<SleepView> sleepViewFactory;

  public SleepPresenterFactory(SleepScreen.SleepViewModule module, javax.inject.Provider<ComponentFactory> viewProvider, javax.inject.Provider<SleepScreenFactory> dependenciesFactory, javax.inject.Provider<SleepView> sleepViewFactory) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.dependenciesFactory = dependenciesFactory;
    this.sleepViewFactory = sleepViewFactory;
  }

  /**
   * The values are drawn on every call, not when this provider is built. Each call therefore sees
   * whatever the wrapped providers hand out at that moment.
   */
  @Override
  public Link<SleepScreen.SleepPresenter, SleepView> get() {
    return providePresenter(module, viewProvider.get(), dependenciesFactory.get(), sleepViewFactory.get());
  }

  public static SleepPresenterFactory create(SleepScreen.SleepViewModule module, javax.inject.Provider<ComponentFactory> viewProvider, javax.inject.Provider<SleepScreenFactory> dependenciesFactory, javax.inject.Provider<SleepView> sleepViewFactory) {
    return new SleepPresenterFactory(module, viewProvider, dependenciesFactory, sleepViewFactory);
  }

  /**
   * `checkNotNullFromProvides` throws rather than return null. A null from `createMvp` therefore
   * fails here, not later where the pair is used.
   */
  public static Link<SleepScreen.SleepPresenter, SleepView> providePresenter(SleepScreen.SleepViewModule instance, ComponentFactory view, SleepScreenFactory dependencies, SleepView sleepView) {
    return Preconditions.checkNotNullFromProvides(instance.createMvp(view, dependencies, sleepView));
  }
}
