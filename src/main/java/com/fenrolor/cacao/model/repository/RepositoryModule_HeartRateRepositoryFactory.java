/*
 * Yields a HeartRateRepository from RepositoryModule.heartRateRepository, fed with the
 * Observable<String> obtained from uidObservableProvider when each request is made.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.data.repository.HeartRateRepository;

import dagger.internal.Preconditions;

import rx.Observable;

import javax.inject.Provider;

public final class RepositoryModule_HeartRateRepositoryFactory implements Provider<HeartRateRepository> {
  private final RepositoryModule module;

  private final Provider<Observable<String>> uidObservableProvider;

  public RepositoryModule_HeartRateRepositoryFactory(RepositoryModule module,
      Provider<Observable<String>> uidObservableProvider) {
    this.module = module;
    this.uidObservableProvider = uidObservableProvider;
  }

  @Override
  public HeartRateRepository get() {
    // The provider is queried before the module on every call, and no repository is kept between
    // calls.
    return heartRateRepository(module, uidObservableProvider.get());
  }

  public static RepositoryModule_HeartRateRepositoryFactory create(RepositoryModule module,
      Provider<Observable<String>> uidObservableProvider) {
    // Takes no validation step; a null module or provider shows up as an error only once get()
    // runs.
    return new RepositoryModule_HeartRateRepositoryFactory(module, uidObservableProvider);
  }

  public static HeartRateRepository heartRateRepository(RepositoryModule instance,
      Observable<String> uidObservable) {
    // A null result from the module triggers NullPointerException here.
    return Preconditions.checkNotNull(instance.heartRateRepository(uidObservable));
  }
}
