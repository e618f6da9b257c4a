/*
 * Builds a HydrationGoalRepository by passing the uidObservable current at the time of each
 * request to RepositoryModule.hydrationGoalRepository, then checking that the result is not null.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.data.repository.HydrationGoalRepository;

import dagger.internal.Preconditions;

import rx.Observable;

import javax.inject.Provider;

public final class RepositoryModule_HydrationGoalRepositoryFactory implements Provider<HydrationGoalRepository> {
  private final RepositoryModule module;

  /**
   * Requested on every get(), so consecutive builds can receive different Observables if the
   * provider returns different ones.
   */
  private final Provider<Observable<String>> uidObservableProvider;

  public RepositoryModule_HydrationGoalRepositoryFactory(RepositoryModule module,
      Provider<Observable<String>> uidObservableProvider) {
    this.module = module;
    this.uidObservableProvider = uidObservableProvider;
  }

  @Override
  public HydrationGoalRepository get() {
    // Calls the provider first and the module second, and no result is stored.
    return hydrationGoalRepository(module, uidObservableProvider.get());
  }

  public static RepositoryModule_HydrationGoalRepositoryFactory create(RepositoryModule module,
      Provider<Observable<String>> uidObservableProvider) {
    return new RepositoryModule_HydrationGoalRepositoryFactory(module, uidObservableProvider);
  }

  public static HydrationGoalRepository hydrationGoalRepository(RepositoryModule instance,
      Observable<String> uidObservable) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNull(instance.hydrationGoalRepository(uidObservable));
  }
}
