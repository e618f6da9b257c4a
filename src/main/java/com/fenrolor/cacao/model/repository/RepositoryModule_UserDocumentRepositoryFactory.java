/*
 * Builds a UserDocumentRepository for injection from an Observable<String> supplied by
 * uidObservableProvider; get() resolves it and passes it to
 * RepositoryModule.userDocumentRepository. No field changes after construction and no result is
 * kept, so each get() call reaches the module anew.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.data.repository.UserDocumentRepository;

import dagger.internal.Preconditions;

import rx.Observable;

import javax.inject.Provider;

public final class RepositoryModule_UserDocumentRepositoryFactory
  implements Provider<UserDocumentRepository> {
  private final RepositoryModule module;

  /**
   * Final and set once in the constructor; the observable it yields is not inspected here.
   */
  private final Provider<Observable<String>> uidObservableProvider;

  public RepositoryModule_UserDocumentRepositoryFactory(RepositoryModule module, Provider<Observable<String>> uidObservableProvider) {
    this.module = module;
    this.uidObservableProvider = uidObservableProvider;
  }

  public static RepositoryModule_UserDocumentRepositoryFactory create(RepositoryModule module, Provider<Observable<String>> uidObservableProvider) {
    return new RepositoryModule_UserDocumentRepositoryFactory(module, uidObservableProvider);
  }

  /**
   * Applies the non-null check to a module call made with arguments the caller gives.
   */
  public static UserDocumentRepository userDocumentRepository(RepositoryModule instance, Observable<String> uidObservable) {
    return Preconditions.checkNotNullFromProvides(instance.userDocumentRepository(uidObservable));
  }

  @Override
  public UserDocumentRepository get() {
    return Preconditions.checkNotNullFromProvides(module.userDocumentRepository(uidObservableProvider.get()));
  }
}
