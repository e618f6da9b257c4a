/*
 * Provider that builds a new SleepTimeRange on every get, passing it a SleepDataSource taken from
 * the wrapped provider at that moment; create and provide are static shortcuts to the two
 * constructors.
 */
package com.fenrolor.cacao.sleep.model;

public final class SleepTimeRangeFactory implements javax.inject.Provider {
  private final javax.inject.Provider<SleepDataSource> provider;

  public SleepTimeRangeFactory(javax.inject.Provider<SleepDataSource> provider)   {
    this.provider = provider;
  }

  @Override
  public SleepTimeRange get() {
    SleepTimeRange instance = provide(provider.get());
    return instance;
  }

  public static SleepTimeRangeFactory create(javax.inject.Provider<SleepDataSource> provider)   {
    return new SleepTimeRangeFactory(provider);
  }

  public static SleepTimeRange provide(SleepDataSource repository){
    return new SleepTimeRange(repository);
  }
}
