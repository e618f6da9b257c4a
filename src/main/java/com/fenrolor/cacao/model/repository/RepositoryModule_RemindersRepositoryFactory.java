/*
 * Wraps RepositoryModule.remindersRepository as a javax.inject Provider. create or the constructor
 * stores the module and a provider of the Observable<String> uid stream. Each get() fetches the
 * stream and calls the module with it, and the result passes a non-null check before it is
 * returned.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.data.repository.RemindersRepository;

import dagger.internal.Preconditions;

import rx.Observable;

import javax.inject.Provider;

public final class RepositoryModule_RemindersRepositoryFactory
  implements Provider<RemindersRepository> {
  private final RepositoryModule module;

  private final Provider<Observable<String>> uidObservableProvider;

  public RepositoryModule_RemindersRepositoryFactory(RepositoryModule module, Provider<Observable<String>> uidObservableProvider) {
    this.module = module;
    this.uidObservableProvider = uidObservableProvider;
  }

  public static RepositoryModule_RemindersRepositoryFactory create(RepositoryModule module, Provider<Observable<String>> uidObservableProvider) {
    return new RepositoryModule_RemindersRepositoryFactory(module, uidObservableProvider);
  }

  /**
   * Lets callers invoke the module method directly with an observable they already hold, applying
   * the same non-null check.
   */
  public static RemindersRepository remindersRepository(RepositoryModule instance, Observable<String> uidObservable) {
    return Preconditions.checkNotNullFromProvides(instance.remindersRepository(uidObservable));
  }

  @Override
  public RemindersRepository get() {
    return Preconditions.checkNotNullFromProvides(module.remindersRepository(uidObservableProvider.get()));
  }
}
