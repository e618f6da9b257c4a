/*
 * Implements javax.inject.Provider for MeditationRepositoryFactory by handing its three stored
 * dependency providers to a new factory. get builds a fresh factory on every call, and the static
 * newInstance and newFactory helpers build the provider or the factory directly from the same
 * three providers. Only Provider objects pass through here, so the actual context, database and
 * StateStore are resolved when the factory's create runs, not when this provider is built or
 * asked.
 */
package app.meditation;

import android.content.Context;

import com.google.firebase.database.FirebaseDatabase;

import app.state.StateStore;

public final class MeditationRepositoryFactoryProvider implements javax.inject.Provider<MeditationRepositoryFactory> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<FirebaseDatabase> databaseProvider;

  private final javax.inject.Provider<StateStore> sourceProvider;


  public MeditationRepositoryFactoryProvider(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<FirebaseDatabase> databaseProvider, javax.inject.Provider<StateStore> sourceProvider) {
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
    this.sourceProvider = sourceProvider;
  }

  public static MeditationRepositoryFactoryProvider newInstance(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<FirebaseDatabase> databaseProvider, javax.inject.Provider<StateStore> sourceProvider) {
    return new MeditationRepositoryFactoryProvider(contextProvider, databaseProvider, sourceProvider);
  }

  public static MeditationRepositoryFactory newFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<FirebaseDatabase> databaseProvider, javax.inject.Provider<StateStore> sourceProvider) {
    return new MeditationRepositoryFactory(contextProvider, databaseProvider, sourceProvider);
  }

  @Override
  public MeditationRepositoryFactory get() {
    return newFactory(contextProvider, databaseProvider, sourceProvider);
  }
}
