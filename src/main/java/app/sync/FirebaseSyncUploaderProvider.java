/*
 * Dependency-injection factory for FirebaseSyncUploader. get() pulls both storages from their
 * providers at call time and builds a fresh uploader. The static create and
 * provideFirebaseSyncUploader let callers build the factory, or the uploader, directly.
 */
package app.sync;

import app.leaf.connect.LeafSyncStorage;

import sync.SpringSyncDataService;

import javax.inject.Provider;

public final class FirebaseSyncUploaderProvider implements Provider<FirebaseSyncUploader> {
  private final Provider<LeafSyncStorage> leafStorageProvider;

  private final Provider<SpringSyncDataService> springStorageProvider;

  public FirebaseSyncUploaderProvider(Provider<LeafSyncStorage> leafStorageProvider,
      Provider<SpringSyncDataService> springStorageProvider) {
    this.leafStorageProvider = leafStorageProvider;
    this.springStorageProvider = springStorageProvider;
  }

  @Override
  public FirebaseSyncUploader get() {
    // No instance is cached here: each get() fetches both dependencies again and constructs a new
    // uploader.
    return provideFirebaseSyncUploader(leafStorageProvider.get(), springStorageProvider.get());
  }

  public static FirebaseSyncUploaderProvider create(
      Provider<LeafSyncStorage> leafStorageProvider,
      Provider<SpringSyncDataService> springStorageProvider) {
    return new FirebaseSyncUploaderProvider(leafStorageProvider, springStorageProvider);
  }

  public static FirebaseSyncUploader provideFirebaseSyncUploader(LeafSyncStorage leafStorage,
      SpringSyncDataService springStorage) {
    return new FirebaseSyncUploader(leafStorage, springStorage);
  }
}
