/*
 * Supplies a StartupTask from the module method that takes the Application. The Application is
 * resolved from its provider each time get() runs and forwarded through the static
 * provideForApplication.
 */
package app.inject;

import android.app.Application;
import dagger.internal.Preconditions;

/**
 * Provider for the task made by {@link StartupTaskFactory#createFacebookTask(Application)}.
 */
public final class StartupTaskFactory_ProvideForApplicationFactory implements javax.inject.Provider<StartupTask> {
  private final StartupTaskFactory module;

  private final javax.inject.Provider<Application> applicationProvider;

  public StartupTaskFactory_ProvideForApplicationFactory(StartupTaskFactory module,
      javax.inject.Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public StartupTask get() {
    return provideForApplication(module, applicationProvider.get());
  }

  public static StartupTask provideForApplication(StartupTaskFactory module,
      Application application) {
    // checkNotNullFromProvides makes a null task fail here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createFacebookTask(application));
  }

  public static StartupTaskFactory_ProvideForApplicationFactory create(
      StartupTaskFactory module, javax.inject.Provider<Application> applicationProvider) {
    // Like the constructor, create stores the providers without calling them, so nothing is
    // resolved until get().
    return new StartupTaskFactory_ProvideForApplicationFactory(module, applicationProvider);
  }
}
