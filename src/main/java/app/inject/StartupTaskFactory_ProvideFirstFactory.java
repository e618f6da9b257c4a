/*
 * Provides the startup task with no dependencies. get() delegates to the static provideFirst,
 * which calls the module and uses checkNotNullFromProvides to throw NullPointerException if the
 * module returns null.
 */
package app.inject;

import dagger.internal.Preconditions;

/**
 * Provider for the task made by {@link StartupTaskFactory#createNoOpTask()}.
 */
public final class StartupTaskFactory_ProvideFirstFactory implements javax.inject.Provider<StartupTask> {
  private final StartupTaskFactory module;

  public StartupTaskFactory_ProvideFirstFactory(StartupTaskFactory module) {
    this.module = module;
  }

  @Override
  public StartupTask get() {
    return provideFirst(module);
  }

  public static StartupTaskFactory_ProvideFirstFactory create(StartupTaskFactory module) {
    return new StartupTaskFactory_ProvideFirstFactory(module);
  }

  public static StartupTask provideFirst(StartupTaskFactory module) {
    return Preconditions.checkNotNullFromProvides(module.createNoOpTask());
  }
}
