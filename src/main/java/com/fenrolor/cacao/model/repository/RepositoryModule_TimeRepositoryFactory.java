/*
 * Supplies a TimeRepository by handing the Observable<String> from uidObservableProvider to
 * RepositoryModule.timeRepository each time get() runs. The module's result goes through
 * checkNotNullFromProvides, which throws NullPointerException on null, so a TimeRepository
 * returned here is never null.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.time.model.TimeRepository;

import dagger.internal.Preconditions;

import rx.Observable;

import javax.inject.Provider;

public final class RepositoryModule_TimeRepositoryFactory
  implements Provider<TimeRepository> {
  private final RepositoryModule module;

  private final Provider<Observable<String>> uidObservableProvider;

  public RepositoryModule_TimeRepositoryFactory(RepositoryModule module, Provider<Observable<String>> uidObservableProvider) {
    this.module = module;
    this.uidObservableProvider = uidObservableProvider;
  }

  public static RepositoryModule_TimeRepositoryFactory create(RepositoryModule module, Provider<Observable<String>> uidObservableProvider) {
    return new RepositoryModule_TimeRepositoryFactory(module, uidObservableProvider);
  }

  /**
   * Direct-call form of get() that takes the module and observable as arguments.
   */
  public static TimeRepository timeRepository(RepositoryModule instance, Observable<String> uidObservable) {
    return Preconditions.checkNotNullFromProvides(instance.timeRepository(uidObservable));
  }

  @Override
  public TimeRepository get() {
    return Preconditions.checkNotNullFromProvides(module.timeRepository(uidObservableProvider.get()));
  }
}
