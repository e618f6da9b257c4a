package app.meditation;

import android.content.Context;

import com.google.firebase.database.FirebaseDatabase;

import app.state.StateStore;

/**
 * Supplies MeditationRepositoryFactory instances, passing the underlying providers through rather
 * than their values.
 */
public final class MeditationRepositoryFactoryProvider implements we.a_2<MeditationRepositoryFactory> {
  private final we.a_2<Context> contextProvider;

  private final we.a_2<FirebaseDatabase> databaseProvider;

  private final we.a_2<StateStore> sourceProvider;


  public MeditationRepositoryFactoryProvider(we.a_2<Context> contextProvider, we.a_2<FirebaseDatabase> databaseProvider, we.a_2<StateStore> sourceProvider) {
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
    this.sourceProvider = sourceProvider;
  }

  public static MeditationRepositoryFactoryProvider newInstance(we.a_2<Context> contextProvider, we.a_2<FirebaseDatabase> databaseProvider, we.a_2<StateStore> sourceProvider) {
    return new MeditationRepositoryFactoryProvider(contextProvider, databaseProvider, sourceProvider);
  }

  public static MeditationRepositoryFactory newFactory(we.a_2<Context> contextProvider, we.a_2<FirebaseDatabase> databaseProvider, we.a_2<StateStore> sourceProvider) {
    // Passes the providers themselves, so context, database and store are only resolved when the
    // factory's create runs.
    return new MeditationRepositoryFactory(contextProvider, databaseProvider, sourceProvider);
  }

  @Override
  public MeditationRepositoryFactory get() {
    // Every call builds a new factory; there is no caching here.
    return newFactory(contextProvider, databaseProvider, sourceProvider);
  }
}
