/*
 * Gives out a DashboardRepository by calling RepositoryModule.dashboardRepository with the
 * uidObservable current at the time of each request, and failing on a null result.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.data.repository.DashboardRepository;

import dagger.internal.Preconditions;

import rx.Observable;

import javax.inject.Provider;

public final class RepositoryModule_DashboardRepositoryFactory implements Provider<DashboardRepository> {
  private final RepositoryModule module;

  private final Provider<Observable<String>> uidObservableProvider;

  public RepositoryModule_DashboardRepositoryFactory(RepositoryModule module,
      Provider<Observable<String>> uidObservableProvider) {
    this.module = module;
    this.uidObservableProvider = uidObservableProvider;
  }

  @Override
  public DashboardRepository get() {
    // Every call goes back to both the provider and the module, so two get() calls run the module
    // method twice.
    return dashboardRepository(module, uidObservableProvider.get());
  }

  public static RepositoryModule_DashboardRepositoryFactory create(RepositoryModule module,
      Provider<Observable<String>> uidObservableProvider) {
    return new RepositoryModule_DashboardRepositoryFactory(module, uidObservableProvider);
  }

  public static DashboardRepository dashboardRepository(RepositoryModule instance,
      Observable<String> uidObservable) {
    // checkNotNull throws NullPointerException when the module hands back null.
    return Preconditions.checkNotNull(instance.dashboardRepository(uidObservable));
  }
}
