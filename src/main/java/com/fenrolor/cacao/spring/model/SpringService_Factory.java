package com.fenrolor.cacao.spring.model;

import com.fenrolor.cacao.data.repository.FirmwareRepository;
import com.google.firebase.database.c_2;

import we.a_2;

/**
 * Builds SpringService from three providers. No instance is cached, so every get() returns a new
 * service built from the providers' current values.
 */
public final class SpringService_Factory implements a_2<SpringService> {
  private final a_2<c_2> databaseProvider;
  private final a_2<SpringRepository> springRepositoryProvider;
  private final a_2<FirmwareRepository> firmwareRepositoryProvider;

  public SpringService_Factory(a_2<c_2> databaseProvider,
      a_2<SpringRepository> springRepositoryProvider,
      a_2<FirmwareRepository> firmwareRepositoryProvider) {
    this.databaseProvider = databaseProvider;
    this.springRepositoryProvider = springRepositoryProvider;
    this.firmwareRepositoryProvider = firmwareRepositoryProvider;
  }

  public static SpringService_Factory create(a_2<c_2> databaseProvider,
      a_2<SpringRepository> springRepositoryProvider,
      a_2<FirmwareRepository> firmwareRepositoryProvider) {
    return new SpringService_Factory(databaseProvider, springRepositoryProvider, firmwareRepositoryProvider);
  }

  /**
   * Builds the service directly from ready dependencies, without going through providers.
   */
  public static SpringService newInstance(c_2 database,
      SpringRepository springRepository, FirmwareRepository firmwareRepository) {
    return new SpringService(database, springRepository, firmwareRepository);
  }

  @Override
  public SpringService get() {
    return newInstance(databaseProvider.get(), springRepositoryProvider.get(), firmwareRepositoryProvider.get());
  }
}
