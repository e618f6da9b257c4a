/*
 * Supplies SpringService instances to dependency injection: each get() call pulls one value from
 * each of the three providers and builds a new service from them. The static create wraps the
 * providers, and newInstance builds a service directly from ready values.
 */
package com.fenrolor.cacao.spring.model;

import com.fenrolor.cacao.data.repository.FirmwareRepository;
import com.google.firebase.database.FirebaseDatabase;

import javax.inject.Provider;

public final class SpringService_Factory implements Provider<SpringService> {
  private final Provider<FirebaseDatabase> databaseProvider;
  private final Provider<SpringRepository> springRepositoryProvider;
  private final Provider<FirmwareRepository> firmwareRepositoryProvider;

  public SpringService_Factory(Provider<FirebaseDatabase> databaseProvider,
      Provider<SpringRepository> springRepositoryProvider,
      Provider<FirmwareRepository> firmwareRepositoryProvider) {
    this.databaseProvider = databaseProvider;
    this.springRepositoryProvider = springRepositoryProvider;
    this.firmwareRepositoryProvider = firmwareRepositoryProvider;
  }

  public static SpringService_Factory create(Provider<FirebaseDatabase> databaseProvider,
      Provider<SpringRepository> springRepositoryProvider,
      Provider<FirmwareRepository> firmwareRepositoryProvider) {
    return new SpringService_Factory(databaseProvider, springRepositoryProvider, firmwareRepositoryProvider);
  }

  public static SpringService newInstance(FirebaseDatabase database,
      SpringRepository springRepository, FirmwareRepository firmwareRepository) {
    return new SpringService(database, springRepository, firmwareRepository);
  }

  @Override
  public SpringService get() {
    return newInstance(databaseProvider.get(), springRepositoryProvider.get(), firmwareRepositoryProvider.get());
  }
}
