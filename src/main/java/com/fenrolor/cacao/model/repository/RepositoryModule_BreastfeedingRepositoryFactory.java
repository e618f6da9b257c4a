/*
 * Yields a BreastfeedingRepository by taking uidObservable from its provider and passing it to
 * RepositoryModule.breastfeedingRepository, with a null check on the returned object.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.data.repository.BreastfeedingRepository;

import dagger.internal.Preconditions;

import rx.Observable;

import javax.inject.Provider;

public final class RepositoryModule_BreastfeedingRepositoryFactory implements Provider<BreastfeedingRepository> {
  private final RepositoryModule module;

  /**
   * Read anew each time get() runs, never once at construction, so the Observable is only
   * requested when a repository is needed.
   */
  private final Provider<Observable<String>> uidObservableProvider;

  public RepositoryModule_BreastfeedingRepositoryFactory(RepositoryModule module,
      Provider<Observable<String>> uidObservableProvider) {
    this.module = module;
    this.uidObservableProvider = uidObservableProvider;
  }

  @Override
  public BreastfeedingRepository get() {
    return breastfeedingRepository(module, uidObservableProvider.get());
  }

  public static BreastfeedingRepository breastfeedingRepository(RepositoryModule instance,
      Observable<String> uidObservable) {
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNull(instance.breastfeedingRepository(uidObservable));
  }

  /**
   * Takes the same arguments as the constructor; neither one rejects null, so a null module only
   * fails once get() runs.
   */
  public static RepositoryModule_BreastfeedingRepositoryFactory create(RepositoryModule module,
      Provider<Observable<String>> uidObservableProvider) {
    return new RepositoryModule_BreastfeedingRepositoryFactory(module, uidObservableProvider);
  }
}
