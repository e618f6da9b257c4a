/*
 * Supplies StressFactorsService by passing the FirebaseDatabase from its provider to
 * StressModule.stressServiceV1 on every request.
 */
package app.stress.di;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StressServiceV1Factory implements Provider<StressFactorsService> {
  private final StressModule module;
  private final Provider<FirebaseDatabase> databaseProvider;

  public StressServiceV1Factory(StressModule module,
      Provider<FirebaseDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static StressServiceV1Factory create(StressModule module,
      Provider<FirebaseDatabase> databaseProvider) {
    return new StressServiceV1Factory(module, databaseProvider);
  }

  public static StressFactorsService stressServiceV1(StressModule module,
      FirebaseDatabase firebaseDatabase) {
    // A null result from the module throws a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(module.stressServiceV1(firebaseDatabase));
  }

  @Override public StressFactorsService get() {
    // Each call asks the module again, and the module creates a new service every time.
    return stressServiceV1(module, databaseProvider.get());
  }
}
