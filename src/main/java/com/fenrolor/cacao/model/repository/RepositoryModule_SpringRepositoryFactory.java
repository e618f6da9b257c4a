/*
 * Exposes RepositoryModule.springRepository as a Provider<SpringRepository>, feeding it the
 * Observable<String> from uidObservableProvider on every get(). A null from the module ends in
 * NullPointerException, so callers of get() always receive a non-null result.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.spring.model.SpringRepository;

import dagger.internal.Preconditions;

import rx.Observable;

import javax.inject.Provider;

public final class RepositoryModule_SpringRepositoryFactory
  implements Provider<SpringRepository> {
  private final RepositoryModule module;

  private final Provider<Observable<String>> uidObservableProvider;

  public RepositoryModule_SpringRepositoryFactory(RepositoryModule module, Provider<Observable<String>> uidObservableProvider) {
    this.module = module;
    this.uidObservableProvider = uidObservableProvider;
  }

  public static RepositoryModule_SpringRepositoryFactory create(RepositoryModule module, Provider<Observable<String>> uidObservableProvider) {
    return new RepositoryModule_SpringRepositoryFactory(module, uidObservableProvider);
  }

  /**
   * Only the result is checked here; the arguments are passed through to the module unchecked.
   */
  public static SpringRepository springRepository(RepositoryModule instance, Observable<String> uidObservable) {
    return Preconditions.checkNotNullFromProvides(instance.springRepository(uidObservable));
  }

  @Override
  public SpringRepository get() {
    return Preconditions.checkNotNullFromProvides(module.springRepository(uidObservableProvider.get()));
  }
}
