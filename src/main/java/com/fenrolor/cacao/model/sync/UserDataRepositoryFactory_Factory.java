/*
 * Supplies UserDataRepositoryFactory objects from six stored providers. get hands the providers
 * themselves, not their values, to newInstance. No dependency is resolved until the factory's
 * create runs. The static create wraps the same six providers in this class.
 */
package com.fenrolor.cacao.model.sync;

import android.content.Context;

import com.fenrolor.cacao.model.repository.ModeSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.MovementSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.SleepSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.StepSegmentRepositoryFactory;
import com.squareup.sqlbrite.SqlBrite;

import javax.inject.Provider;

/**
 * Holds providers of the factory's dependencies and hands them on unchanged, without calling get
 * on any of them.
 */
public final class UserDataRepositoryFactory_Factory implements Provider<UserDataRepositoryFactory> {
  private final Provider<Context> contextProvider;
  private final Provider<SqlBrite> sqlBriteProvider;
  private final Provider<StepSegmentRepositoryFactory> stepSegmentRepositoryFactoryProvider;
  private final Provider<MovementSegmentRepositoryFactory> movementSegmentRepositoryFactoryProvider;
  private final Provider<ModeSegmentRepositoryFactory> modeSegmentRepositoryFactoryProvider;
  private final Provider<SleepSegmentRepositoryFactory> sleepSegmentRepositoryFactoryProvider;

  public UserDataRepositoryFactory_Factory(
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
   * Builds a new factory on every call; nothing is cached here. All calls share the same six
   * providers.
   */
  @Override
  public UserDataRepositoryFactory get() {
    return newInstance(
        contextProvider,
        sqlBriteProvider,
        stepSegmentRepositoryFactoryProvider,
        movementSegmentRepositoryFactoryProvider,
        modeSegmentRepositoryFactoryProvider,
        sleepSegmentRepositoryFactoryProvider);
  }

  /**
   * Static entry point equal to the constructor, taking the providers in the same order as the
   * factory's constructor.
   */
  public static UserDataRepositoryFactory_Factory create(
      Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider,
      Provider<StepSegmentRepositoryFactory> stepSegmentRepositoryFactoryProvider,
      Provider<MovementSegmentRepositoryFactory> movementSegmentRepositoryFactoryProvider,
      Provider<ModeSegmentRepositoryFactory> modeSegmentRepositoryFactoryProvider,
      Provider<SleepSegmentRepositoryFactory> sleepSegmentRepositoryFactoryProvider) {
    return new UserDataRepositoryFactory_Factory(
        contextProvider,
        sqlBriteProvider,
        stepSegmentRepositoryFactoryProvider,
        movementSegmentRepositoryFactoryProvider,
        modeSegmentRepositoryFactoryProvider,
        sleepSegmentRepositoryFactoryProvider);
  }

  /**
   * Passes the six providers through in the factory's parameter order. Swapping two of the same
   * type would not be caught by the compiler.
   */
  public static UserDataRepositoryFactory newInstance(
      Provider<Context> contextProvider,
      Provider<SqlBrite> sqlBriteProvider,
      Provider<StepSegmentRepositoryFactory> stepSegmentRepositoryFactoryProvider,
      Provider<MovementSegmentRepositoryFactory> movementSegmentRepositoryFactoryProvider,
      Provider<ModeSegmentRepositoryFactory> modeSegmentRepositoryFactoryProvider,
      Provider<SleepSegmentRepositoryFactory> sleepSegmentRepositoryFactoryProvider) {
    return new UserDataRepositoryFactory(
        contextProvider,
        sqlBriteProvider,
        stepSegmentRepositoryFactoryProvider,
        movementSegmentRepositoryFactoryProvider,
        modeSegmentRepositoryFactoryProvider,
        sleepSegmentRepositoryFactoryProvider);
  }
}
