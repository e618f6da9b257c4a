/*
 * Makes a new UserDataRepository on every create call for a scheduler chosen by the caller. The
 * other dependencies are pulled from the stored providers at that moment.
 */
package com.fenrolor.cacao.model.sync;

import android.content.Context;

import com.fenrolor.cacao.model.repository.ModeSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.MovementSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.SleepSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.StepSegmentRepositoryFactory;
import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Provider;

import rx.Scheduler;

public final class UserDataRepositoryFactory {

  private final Provider<Context> contextProvider;
  private final Provider<SqlBrite> sqlBriteProvider;
  private final Provider<StepSegmentRepositoryFactory> stepSegmentRepositoryFactoryProvider;
  private final Provider<MovementSegmentRepositoryFactory> movementSegmentRepositoryFactoryProvider;
  private final Provider<ModeSegmentRepositoryFactory> modeSegmentRepositoryFactoryProvider;
  private final Provider<SleepSegmentRepositoryFactory> sleepSegmentRepositoryFactoryProvider;

  public UserDataRepositoryFactory(
      Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider,
      Provider<StepSegmentRepositoryFactory> stepSegmentRepositoryFactoryProvider,
      Provider<MovementSegmentRepositoryFactory> movementSegmentRepositoryFactoryProvider,
      Provider<ModeSegmentRepositoryFactory> modeSegmentRepositoryFactoryProvider,
      Provider<SleepSegmentRepositoryFactory> sleepSegmentRepositoryFactoryProvider) {
    this.contextProvider = contextProvider;
    this.sqlBriteProvider = sqlBriteProvider;
    this.stepSegmentRepositoryFactoryProvider = stepSegmentRepositoryFactoryProvider;
    this.movementSegmentRepositoryFactoryProvider = movementSegmentRepositoryFactoryProvider;
    this.modeSegmentRepositoryFactoryProvider = modeSegmentRepositoryFactoryProvider;
    this.sleepSegmentRepositoryFactoryProvider = sleepSegmentRepositoryFactoryProvider;
  }

  /**
   * Calls every provider again on every call, so whether repositories share a context, SqlBrite or
   * segment factories depends on those providers. The scheduler goes to the user-data repository
   * and to all four segment repositories.
   */
  public UserDataRepository create(Scheduler scheduler) {
    return new UserDataRepository(
        scheduler,
        contextProvider.get(),
        sqlBriteProvider.get(),
        stepSegmentRepositoryFactoryProvider.get(),
        movementSegmentRepositoryFactoryProvider.get(),
        modeSegmentRepositoryFactoryProvider.get(),
        sleepSegmentRepositoryFactoryProvider.get());
  }
}
