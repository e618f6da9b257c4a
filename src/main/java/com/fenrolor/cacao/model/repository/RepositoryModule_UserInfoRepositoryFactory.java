/*
 * Provides a UserInfoRepository. The constructor and create store a RepositoryModule and a
 * provider of Observable<String>, and get() combines them by calling
 * RepositoryModule.userInfoRepository with the observable. A null from the module is turned into
 * NullPointerException before any caller sees it.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.data.repository.UserInfoRepository;

import dagger.internal.Preconditions;

import rx.Observable;

import javax.inject.Provider;

public final class RepositoryModule_UserInfoRepositoryFactory
  implements Provider<UserInfoRepository> {
  private final RepositoryModule module;

  private final Provider<Observable<String>> uidObservableProvider;

  public RepositoryModule_UserInfoRepositoryFactory(RepositoryModule module, Provider<Observable<String>> uidObservableProvider) {
    this.module = module;
    this.uidObservableProvider = uidObservableProvider;
  }

  public static RepositoryModule_UserInfoRepositoryFactory create(RepositoryModule module, Provider<Observable<String>> uidObservableProvider) {
    return new RepositoryModule_UserInfoRepositoryFactory(module, uidObservableProvider);
  }

  /**
   * Static version for callers that already hold the observable.
   */
  public static UserInfoRepository userInfoRepository(RepositoryModule instance, Observable<String> uidObservable) {
    return Preconditions.checkNotNullFromProvides(instance.userInfoRepository(uidObservable));
  }

  @Override
  public UserInfoRepository get() {
    return Preconditions.checkNotNullFromProvides(module.userInfoRepository(uidObservableProvider.get()));
  }
}
