/*
 * Creates an InAppContentRepository through RepositoryModule.inAppContentRepository from the
 * Observable<String> that uidObservableProvider yields at the time of each request, and treats a
 * null result as an error.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.data.repository.InAppContentRepository;

import dagger.internal.Preconditions;

import rx.Observable;

import javax.inject.Provider;

public final class RepositoryModule_InAppContentRepositoryFactory implements Provider<InAppContentRepository> {
  private final RepositoryModule module;

  /**
   * Queried inside get() only, so constructing this class requests no Observable.
   */
  private final Provider<Observable<String>> uidObservableProvider;

  public RepositoryModule_InAppContentRepositoryFactory(RepositoryModule module,
      Provider<Observable<String>> uidObservableProvider) {
    this.module = module;
    this.uidObservableProvider = uidObservableProvider;
  }

  @Override
  public InAppContentRepository get() {
    // Provider, module and null check run again on every call, and nothing is cached.
    return inAppContentRepository(module, uidObservableProvider.get());
  }

  public static RepositoryModule_InAppContentRepositoryFactory create(RepositoryModule module,
      Provider<Observable<String>> uidObservableProvider) {
    return new RepositoryModule_InAppContentRepositoryFactory(module, uidObservableProvider);
  }

  public static InAppContentRepository inAppContentRepository(RepositoryModule instance,
      Observable<String> uidObservable) {
    // checkNotNull throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(instance.inAppContentRepository(uidObservable));
  }
}
