/*
 * Provides `SleepScreenFactory` objects to the injector. It stores the same seven providers that
 * `SleepScreenFactory` needs. Both `get()` and the static `newInstance` pass the providers
 * themselves, not their values, to a new `SleepScreenFactory`. As a result, nothing is resolved
 * when a factory is made; resolution waits until that factory's `create` runs. The static `create`
 * only wraps the providers in a new instance of this class.
 */
package com.fenrolor.cacao.sleep.ui;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.sleep.model.SleepDataSource;
import com.fenrolor.cacao.sleep.model.SleepTimeRange;
import com.fenrolor.cacao.sleep.sleepinput.SleepInputService;

import app.state.StateStore;

public final class SleepScreenFactoryFactory implements javax.inject.Provider<SleepScreenFactory> {
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<StateStore> timeZoneProvider;
  private final javax.inject.Provider<SleepDataSource> sleepModelProvider;
  private final javax.inject.Provider<LeafGoalRepository> leafGoalRepositoryProvider;
  private final javax.inject.Provider<LeafService> leafServiceProvider;
  private final javax.inject.Provider<SleepInputService> sleepInputServiceProvider;
  private final javax.inject.Provider<SleepTimeRange> sleepEntityProvider;

  public SleepScreenFactoryFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<StateStore> timeZoneProvider, javax.inject.Provider<SleepDataSource> sleepModelProvider, javax.inject.Provider<LeafGoalRepository> leafGoalRepositoryProvider, javax.inject.Provider<LeafService> leafServiceProvider, javax.inject.Provider<SleepInputService> sleepInputServiceProvider, javax.inject.Provider<SleepTimeRange> sleepEntityProvider) {
    this.contextProvider = contextProvider;
    this.timeZoneProvider = timeZoneProvider;
    this.sleepModelProvider = sleepModelProvider;
    this.leafGoalRepositoryProvider = leafGoalRepositoryProvider;
    this.leafServiceProvider = leafServiceProvider;
    this.sleepInputServiceProvider = sleepInputServiceProvider;
    this.sleepEntityProvider = sleepEntityProvider;
  }

  /**
   * Each call returns a new `SleepScreenFactory`, and all of them share the same seven provider
   * objects. No provider's `get` is called here.
   */
  @Override
  public SleepScreenFactory get() {
    return newInstance(contextProvider, timeZoneProvider, sleepModelProvider, leafGoalRepositoryProvider, leafServiceProvider, sleepInputServiceProvider, sleepEntityProvider);
  }

  public static SleepScreenFactoryFactory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<StateStore> timeZoneProvider, javax.inject.Provider<SleepDataSource> sleepModelProvider, javax.inject.Provider<LeafGoalRepository> leafGoalRepositoryProvider, javax.inject.Provider<LeafService> leafServiceProvider, javax.inject.Provider<SleepInputService> sleepInputServiceProvider, javax.inject.Provider<SleepTimeRange> sleepEntityProvider) {
    return new SleepScreenFactoryFactory(contextProvider, timeZoneProvider, sleepModelProvider, leafGoalRepositoryProvider, leafServiceProvider, sleepInputServiceProvider, sleepEntityProvider);
  }

  /**
   * The seven providers go through in the same order `SleepScreenFactory`'s constructor declares
   * them. The types differ at each position, so a swap would fail to compile rather than miswire
   * silently.
   */
  public static SleepScreenFactory newInstance(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<StateStore> timeZoneProvider, javax.inject.Provider<SleepDataSource> sleepModelProvider, javax.inject.Provider<LeafGoalRepository> leafGoalRepositoryProvider, javax.inject.Provider<LeafService> leafServiceProvider, javax.inject.Provider<SleepInputService> sleepInputServiceProvider, javax.inject.Provider<SleepTimeRange> sleepEntityProvider) {
    return new SleepScreenFactory(contextProvider, timeZoneProvider, sleepModelProvider, leafGoalRepositoryProvider, leafServiceProvider, sleepInputServiceProvider, sleepEntityProvider);
  }
}
