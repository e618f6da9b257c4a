package com.fenrolor.cacao.sleep.ui;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.sleep.model.SleepDataSource;
import com.fenrolor.cacao.sleep.model.SleepTimeRange;
import com.fenrolor.cacao.sleep.sleepinput.SleepInputService;

import app.state.StateStore;

/**
 * Supplies SleepScreenFactory. It passes its providers through without calling get(), so no
 * dependency is resolved until create() is called on the factory it returns.
 */
public final class SleepScreenFactoryFactory implements inject.Provider<SleepScreenFactory> {
  private final inject.Provider<Context> contextProvider;
  private final inject.Provider<StateStore> timeZoneProvider;
  private final inject.Provider<SleepDataSource> sleepModelProvider;
  private final inject.Provider<LeafGoalRepository> leafGoalRepositoryProvider;
  private final inject.Provider<LeafService> leafServiceProvider;
  private final inject.Provider<SleepInputService> sleepInputServiceProvider;
  private final inject.Provider<SleepTimeRange> sleepEntityProvider;

  public SleepScreenFactoryFactory(inject.Provider<Context> contextProvider, inject.Provider<StateStore> timeZoneProvider, inject.Provider<SleepDataSource> sleepModelProvider, inject.Provider<LeafGoalRepository> leafGoalRepositoryProvider, inject.Provider<LeafService> leafServiceProvider, inject.Provider<SleepInputService> sleepInputServiceProvider, inject.Provider<SleepTimeRange> sleepEntityProvider) {
    this.contextProvider = contextProvider;
    this.timeZoneProvider = timeZoneProvider;
    this.sleepModelProvider = sleepModelProvider;
    this.leafGoalRepositoryProvider = leafGoalRepositoryProvider;
    this.leafServiceProvider = leafServiceProvider;
    this.sleepInputServiceProvider = sleepInputServiceProvider;
    this.sleepEntityProvider = sleepEntityProvider;
  }

  @Override
  public SleepScreenFactory get() {
    return newInstance(contextProvider, timeZoneProvider, sleepModelProvider, leafGoalRepositoryProvider, leafServiceProvider, sleepInputServiceProvider, sleepEntityProvider);
  }

  public static SleepScreenFactoryFactory create(inject.Provider<Context> contextProvider, inject.Provider<StateStore> timeZoneProvider, inject.Provider<SleepDataSource> sleepModelProvider, inject.Provider<LeafGoalRepository> leafGoalRepositoryProvider, inject.Provider<LeafService> leafServiceProvider, inject.Provider<SleepInputService> sleepInputServiceProvider, inject.Provider<SleepTimeRange> sleepEntityProvider) {
    return new SleepScreenFactoryFactory(contextProvider, timeZoneProvider, sleepModelProvider, leafGoalRepositoryProvider, leafServiceProvider, sleepInputServiceProvider, sleepEntityProvider);
  }

  /**
   * The parameters are in the same order as the SleepScreenFactory constructor. When a dependency
   * is added, both signatures and the call in get() have to change together.
   */
  public static SleepScreenFactory newInstance(inject.Provider<Context> contextProvider, inject.Provider<StateStore> timeZoneProvider, inject.Provider<SleepDataSource> sleepModelProvider, inject.Provider<LeafGoalRepository> leafGoalRepositoryProvider, inject.Provider<LeafService> leafServiceProvider, inject.Provider<SleepInputService> sleepInputServiceProvider, inject.Provider<SleepTimeRange> sleepEntityProvider) {
    return new SleepScreenFactory(contextProvider, timeZoneProvider, sleepModelProvider, leafGoalRepositoryProvider, leafServiceProvider, sleepInputServiceProvider, sleepEntityProvider);
  }
}
