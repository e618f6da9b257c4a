/*
 * Provider that wraps the database from databaseProvider in a new FirebaseDeviceRepository on each
 * get. Nothing is cached, so separate gets return separate repositories.
 */
package com.fenrolor.cacao.problematicdevices;

import com.google.firebase.database.FirebaseDatabase;

import javax.inject.Provider;

public final class FirebaseDeviceRepositoryFactory implements
    Provider<FirebaseDeviceRepository> {
  private final Provider<FirebaseDatabase> databaseProvider;

  public FirebaseDeviceRepositoryFactory(Provider<FirebaseDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static FirebaseDeviceRepositoryFactory create(
      Provider<FirebaseDatabase> databaseProvider) {
    return new FirebaseDeviceRepositoryFactory(databaseProvider);
  }

  /**
   * Static form of the same construction, for callers that already hold a FirebaseDatabase.
   */
  public static FirebaseDeviceRepository provideRepository(FirebaseDatabase database) {
    return new FirebaseDeviceRepository(database);
  }

  @Override public FirebaseDeviceRepository get() {
    return provideRepository(databaseProvider.get());
  }
}
