/*
 * Provides the presenter-view Link for the cycle log screen to the dependency-injection graph.
 * get() draws one presenter and one view from their providers and joins them through
 * MenstrualCycleModule.createMvp. The static provideMvp does the same join for callers that
 * already hold both.
 */
package com.fenrolor.cacao.fertility.menstrualcycle.ui;

import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCycleLogScreen.MenstrualCycleModule;
import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCycleLogScreen.MenstrualCyclePresenter;
import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MenstrualCycleMvpFactory implements Factory<Link<MenstrualCyclePresenter, MenstrualCycleLogView>> {
  private final MenstrualCycleModule module;
  private final Provider<MenstrualCyclePresenter> presenterProvider;
  private final Provider<MenstrualCycleLogView> viewProvider;

  public MenstrualCycleMvpFactory(
      MenstrualCycleModule module,
      Provider<MenstrualCyclePresenter> presenterProvider,
      Provider<MenstrualCycleLogView> viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<MenstrualCyclePresenter, MenstrualCycleLogView> get() {
    // Both providers are called on every get(); whether that yields fresh instances depends on how
    // they are bound.
    return provideMvp(module, presenterProvider.get(), viewProvider.get());
  }

  public static MenstrualCycleMvpFactory create(
      MenstrualCycleModule module,
      Provider<MenstrualCyclePresenter> presenterProvider,
      Provider<MenstrualCycleLogView> viewProvider) {
    return new MenstrualCycleMvpFactory(module, presenterProvider, viewProvider);
  }

  public static Link<MenstrualCyclePresenter, MenstrualCycleLogView> provideMvp(
      MenstrualCycleModule instance, MenstrualCyclePresenter presenter, MenstrualCycleLogView view) {
    // A null Link from createMvp throws here instead of reaching the injected code.
    return Preconditions.checkNotNullFromProvides(instance.createMvp(presenter, view));
  }
}
