/*
 * Provides the startup task that takes no dependencies. get() delegates to the static
 * provideSecond, which calls the module and throws NullPointerException through
 * checkNotNullFromProvides if the task is null.
 */
package app.inject;

import dagger.internal.Preconditions;

/**
 * Provider for the task made by {@link StartupTaskFactory#createLoggingTask()}.
 */
public final class StartupTaskFactory_ProvideSecondFactory implements javax.inject.Provider<StartupTask> {
  private final StartupTaskFactory module;

  public StartupTaskFactory_ProvideSecondFactory(StartupTaskFactory module) {
    this.module = module;
  }

  @Override
  public StartupTask get() {
    return provideSecond(module);
  }

  public static StartupTaskFactory_ProvideSecondFactory create(StartupTaskFactory module) {
    return new StartupTaskFactory_ProvideSecondFactory(module);
  }

  public static StartupTask provideSecond(StartupTaskFactory module) {
    return Preconditions.checkNotNullFromProvides(module.createLoggingTask());
  }
}
