package com.fenrolor.cacao.problematicdevices;

import com.google.firebase.database.c_2;

import javax.inject.Provider;

/**
 * Creates a new FirebaseDeviceRepository on every get, around whatever database the provider
 * returns at that moment.
 */
public final class FirebaseDeviceRepositoryFactory implements
    Provider<FirebaseDeviceRepository> {
  private final Provider<c_2> databaseProvider;

  public FirebaseDeviceRepositoryFactory(Provider<c_2> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static FirebaseDeviceRepositoryFactory create(
      Provider<c_2> databaseProvider) {
    return new FirebaseDeviceRepositoryFactory(databaseProvider);
  }

  public static FirebaseDeviceRepository provideRepository(c_2 database) {
    return new FirebaseDeviceRepository(database);
  }

  @Override public FirebaseDeviceRepository get() {
    return provideRepository(databaseProvider.get());
  }
}
