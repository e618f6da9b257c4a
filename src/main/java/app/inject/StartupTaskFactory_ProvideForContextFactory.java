/*
 * Supplies a StartupTask from the module method that takes a Context. get() resolves the Context
 * from its provider on each call and forwards it through the static provideForContext.
 */
package app.inject;

import android.content.Context;
import dagger.internal.Preconditions;

/**
 * Provider for the task made by {@link StartupTaskFactory#createAnalyticsTask(Context)}.
 */
public final class StartupTaskFactory_ProvideForContextFactory implements javax.inject.Provider<StartupTask> {
  private final StartupTaskFactory module;

  private final javax.inject.Provider<Context> contextProvider;

  public StartupTaskFactory_ProvideForContextFactory(StartupTaskFactory module,
      javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StartupTask get() {
    return provideForContext(module, contextProvider.get());
  }

  public static StartupTask provideForContext(StartupTaskFactory module, Context context) {
    // A null result from the module throws NullPointerException through checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.createAnalyticsTask(context));
  }

  public static StartupTaskFactory_ProvideForContextFactory create(StartupTaskFactory module,
      javax.inject.Provider<Context> contextProvider) {
    // Like the constructor, create only stores the module and provider without resolving anything.
    return new StartupTaskFactory_ProvideForContextFactory(module, contextProvider);
  }
}
