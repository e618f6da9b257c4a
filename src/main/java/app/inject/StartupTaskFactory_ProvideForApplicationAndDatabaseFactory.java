/*
 * Supplies a StartupTask that needs an Application and a FirebaseDatabase. get() pulls both from
 * their providers on each call and passes them, with the module, to the static
 * provideForApplicationAndDatabase. That static method can also be called directly when the
 * arguments are already at hand.
 */
package app.inject;

import android.app.Application;
import dagger.internal.Preconditions;

/**
 * Provider for the task made by
 * {@link StartupTaskFactory#createDatabaseTask(Application, com.google.firebase.database.FirebaseDatabase)}.
 */
public final class StartupTaskFactory_ProvideForApplicationAndDatabaseFactory implements javax.inject.Provider<StartupTask> {
  private final StartupTaskFactory module;

  private final javax.inject.Provider<Application> applicationProvider;

  private final javax.inject.Provider<com.google.firebase.database.FirebaseDatabase> databaseProvider;

  public StartupTaskFactory_ProvideForApplicationAndDatabaseFactory(
      StartupTaskFactory module, javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<com.google.firebase.database.FirebaseDatabase> databaseProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public StartupTask get() {
    // Dependencies are resolved on every call, application first and then database. Whether
    // instances are shared between calls therefore depends on how those providers are scoped.
    return provideForApplicationAndDatabase(module, applicationProvider.get(), databaseProvider.get());
  }

  public static StartupTaskFactory_ProvideForApplicationAndDatabaseFactory create(
      StartupTaskFactory module, javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<com.google.firebase.database.FirebaseDatabase> databaseProvider) {
    // Only stores the module and providers; nothing is resolved until get() runs.
    return new StartupTaskFactory_ProvideForApplicationAndDatabaseFactory(module, applicationProvider, databaseProvider);
  }

  public static StartupTask provideForApplicationAndDatabase(StartupTaskFactory module,
      Application application, com.google.firebase.database.FirebaseDatabase database) {
    // A null from the module method throws NullPointerException here instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.createDatabaseTask(application, database));
  }
}
