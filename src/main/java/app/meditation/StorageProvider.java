/*
 * Takes a Context from the injected provider and passes it to StorageModule.createStorage on every
 * get call, so each call builds a new AudioPlayerConnection. The static provideStorage applies the
 * same creation to an explicit module and Context.
 */
package app.meditation;

import android.content.Context;

import app.audio.AudioPlayerConnection;

public final class StorageProvider implements javax.inject.Provider<AudioPlayerConnection> {
  private final StorageModule module;
  private final javax.inject.Provider<Context> contextProvider;

  public StorageProvider(StorageModule module, javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static AudioPlayerConnection provideStorage(StorageModule module, Context context) {
    // Dagger's precondition check throws if the module returns null, so callers never receive a
    // null connection.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createStorage(context));
  }

  public static StorageProvider create(StorageModule module, javax.inject.Provider<Context> contextProvider) {
    return new StorageProvider(module, contextProvider);
  }

  @Override
  public AudioPlayerConnection get() {
    return provideStorage(module, contextProvider.get());
  }
}
