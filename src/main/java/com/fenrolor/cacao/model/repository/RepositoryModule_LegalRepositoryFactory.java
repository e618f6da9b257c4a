/*
 * Creates the LegalRepository from the data.repository package by passing an rx Observable<String>
 * named uidObservable to RepositoryModule.legalRepository. Its single input is an Observable,
 * where most neighbouring factories here take a factory object.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.data.repository.LegalRepository;

import dagger.internal.Preconditions;

import rx.Observable;

import javax.inject.Provider;

public final class RepositoryModule_LegalRepositoryFactory implements Provider {
  private final RepositoryModule module;

  private final Provider<Observable<String>> uidObservableProvider;

  public RepositoryModule_LegalRepositoryFactory(RepositoryModule module,
      Provider<Observable<String>> uidObservableProvider) {
    this.module = module;
    this.uidObservableProvider = uidObservableProvider;
  }

  @Override
  public LegalRepository get() {
    // The Observable is taken from its provider on every get(), so each LegalRepository built here
    // receives whatever Observable the provider returns at that time.
    return legalRepository(module, uidObservableProvider.get());
  }

  public static RepositoryModule_LegalRepositoryFactory create(RepositoryModule module,
      Provider<Observable<String>> uidObservableProvider) {
    return new RepositoryModule_LegalRepositoryFactory(module, uidObservableProvider);
  }

  public static LegalRepository legalRepository(RepositoryModule instance,
      Observable<String> uidObservable) {
    return Preconditions.checkNotNullFromProvides(instance.legalRepository(uidObservable));
  }
}
