/*
 * Produces a ContentRepository by combining the module with the current uidObservable from its
 * provider and rejecting a null return.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.data.repository.ContentRepository;

import dagger.internal.Preconditions;

import rx.Observable;

import javax.inject.Provider;

public final class RepositoryModule_ContentRepositoryFactory implements Provider<ContentRepository> {
  private final RepositoryModule module;

  private final Provider<Observable<String>> uidObservableProvider;

  public RepositoryModule_ContentRepositoryFactory(RepositoryModule module,
      Provider<Observable<String>> uidObservableProvider) {
    this.module = module;
    this.uidObservableProvider = uidObservableProvider;
  }

  @Override
  public ContentRepository get() {
    // The provider is queried before the module is called, so a failure in
    // uidObservableProvider.get() stops the build before the module runs.
    return contentRepository(module, uidObservableProvider.get());
  }

  public static ContentRepository contentRepository(RepositoryModule instance,
      Observable<String> uidObservable) {
    // checkNotNull turns a null module result into a NullPointerException.
    return Preconditions.checkNotNull(instance.contentRepository(uidObservable));
  }

  public static RepositoryModule_ContentRepositoryFactory create(RepositoryModule module,
      Provider<Observable<String>> uidObservableProvider) {
    return new RepositoryModule_ContentRepositoryFactory(module, uidObservableProvider);
  }
}
