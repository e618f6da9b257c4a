/*
 * Builds `SleepScreen.SleepPresenter` instances for a caller-supplied navigator. It holds seven
 * providers and reads none of them at construction. Each `create` call pulls one value from every
 * provider and hands them, after the navigator, to the presenter constructor. So the dependencies
 * a presenter receives are resolved when it is created. The holder of this factory only needs to
 * know the navigator.
 */
package com.fenrolor.cacao.sleep.ui;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.sleep.model.SleepDataSource;
import com.fenrolor.cacao.sleep.model.SleepTimeRange;
import com.fenrolor.cacao.sleep.sleepinput.SleepInputService;

import app.state.StateStore;

public final class SleepScreenFactory {
  private final javax.inject.Provider<Context> contextProvider;
  /**
   * The field is named for a time zone but supplies a `StateStore`. It fills the presenter's third
   * constructor slot.
   */
  private final javax.inject.Provider<StateStore> timeZoneProvider;
  private final javax.inject.Provider<SleepDataSource> sleepModelProvider;
  private final javax.inject.Provider<LeafGoalRepository> leafGoalRepositoryProvider;
  private final javax.inject.Provider<LeafService> leafServiceProvider;
  private final javax.inject.Provider<SleepInputService> sleepInputServiceProvider;
  private final javax.inject.Provider<SleepTimeRange> sleepEntityProvider;

  public SleepScreenFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<StateStore> timeZoneProvider, javax.inject.Provider<SleepDataSource> sleepModelProvider, javax.inject.Provider<LeafGoalRepository> leafGoalRepositoryProvider, javax.inject.Provider<LeafService> leafServiceProvider, javax.inject.Provider<SleepInputService> sleepInputServiceProvider, javax.inject.Provider<SleepTimeRange> sleepEntityProvider) {
    this.contextProvider = contextProvider;
    this.timeZoneProvider = timeZoneProvider;
    this.sleepModelProvider = sleepModelProvider;
    this.leafGoalRepositoryProvider = leafGoalRepositoryProvider;
    this.leafServiceProvider = leafServiceProvider;
    this.sleepInputServiceProvider = sleepInputServiceProvider;
    this.sleepEntityProvider = sleepEntityProvider;
  }

  /**
   * The arguments must keep the presenter constructor's order: navigator, then `Context`,
   * `StateStore`, `SleepDataSource`, `LeafGoalRepository`, `LeafService`, `SleepInputService` and
   * `SleepTimeRange`. Every call resolves all seven providers anew, so two presenters may get
   * different instances if a provider does not reuse them.
   */
  public SleepScreen.SleepPresenter create(SleepScreen.SleepPresenter.SleepNavigator navigator) {
    return new SleepScreen.SleepPresenter(navigator, contextProvider.get(), timeZoneProvider.get(), sleepModelProvider.get(), leafGoalRepositoryProvider.get(), leafServiceProvider.get(), sleepInputServiceProvider.get(), sleepEntityProvider.get());
  }
}
