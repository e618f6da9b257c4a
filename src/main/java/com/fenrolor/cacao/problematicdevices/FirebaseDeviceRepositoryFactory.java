package com.fenrolor.cacao.problematicdevices;

import com.google.firebase.database.c_2;

import we.a_2;

/**
 * Creates a new FirebaseDeviceRepository on every get, around whatever database the provider
 * returns at that moment.
 */
public final class FirebaseDeviceRepositoryFactory implements
    a_2<FirebaseDeviceRepository> {
  private final a_2<c_2> databaseProvider;

  public FirebaseDeviceRepositoryFactory(a_2<c_2> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static FirebaseDeviceRepositoryFactory create(
      a_2<c_2> databaseProvider) {
    return new FirebaseDeviceRepositoryFactory(databaseProvider);
  }

  public static FirebaseDeviceRepository provideRepository(c_2 database) {
    return new FirebaseDeviceRepository(database);
  }

  @Override public FirebaseDeviceRepository get() {
    return provideRepository(databaseProvider.get());
  }
}
