/*
 * Provides an EpmRepository built by RepositoryModule.epmRepository from the uidObservable that
 * its provider yields at the time of each request.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.data.repository.EpmRepository;

import dagger.internal.Preconditions;

import rx.Observable;

import javax.inject.Provider;

public final class RepositoryModule_EpmRepositoryFactory implements Provider<EpmRepository> {
  private final RepositoryModule module;

  private final Provider<Observable<String>> uidObservableProvider;

  public RepositoryModule_EpmRepositoryFactory(RepositoryModule module,
      Provider<Observable<String>> uidObservableProvider) {
    this.module = module;
    this.uidObservableProvider = uidObservableProvider;
  }

  @Override
  public EpmRepository get() {
    // No caching, so each call runs uidObservableProvider.get() and the module method again.
    return epmRepository(module, uidObservableProvider.get());
  }

  public static RepositoryModule_EpmRepositoryFactory create(RepositoryModule module,
      Provider<Observable<String>> uidObservableProvider) {
    return new RepositoryModule_EpmRepositoryFactory(module, uidObservableProvider);
  }

  public static EpmRepository epmRepository(RepositoryModule instance, Observable<String> uidObservable) {
    // checkNotNull throws NullPointerException on a null module result, so a null never reaches
    // the injection site.
    return Preconditions.checkNotNull(instance.epmRepository(uidObservable));
  }
}
