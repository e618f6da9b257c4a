/*
 * Builds a BottleRepository on each get() by passing the Observable<String> from
 * uidObservableProvider to RepositoryModule.bottleRepository, then checks that the result is not
 * null.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.data.repository.BottleRepository;

import dagger.internal.Preconditions;

import rx.Observable;

import javax.inject.Provider;

public final class RepositoryModule_BottleRepositoryFactory implements Provider<BottleRepository> {
  private final RepositoryModule module;

  /**
   * Queried once per get(), so each repository built receives whatever Observable this provider
   * yields at that moment.
   */
  private final Provider<Observable<String>> uidObservableProvider;

  public RepositoryModule_BottleRepositoryFactory(RepositoryModule module, Provider<Observable<String>> uidObservableProvider) {
    this.module = module;
    this.uidObservableProvider = uidObservableProvider;
  }

  @Override
  public BottleRepository get() {
    return bottleRepository(module, uidObservableProvider.get());
  }

  public static BottleRepository bottleRepository(RepositoryModule instance, Observable<String> uidObservable) {
    // checkNotNull throws NullPointerException when the module returns null.
    return Preconditions.checkNotNull(instance.bottleRepository(uidObservable));
  }

  public static RepositoryModule_BottleRepositoryFactory create(RepositoryModule module, Provider<Observable<String>> uidObservableProvider) {
    return new RepositoryModule_BottleRepositoryFactory(module, uidObservableProvider);
  }
}
