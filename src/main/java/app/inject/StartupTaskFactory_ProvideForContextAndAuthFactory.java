/*
 * Supplies a StartupTask that needs a Context and an rx Observable emitting an optional Firebase
 * user. get() pulls both from their providers on each call and hands them, with the module, to the
 * static provideForContextAndAuth.
 */
package app.inject;

import android.content.Context;
import dagger.internal.Preconditions;
import org.midefen.option.Option;

/**
 * Provider for the task made by
 * {@link StartupTaskFactory#createUserCrashTask(Context, rx.Observable)}.
 */
public final class StartupTaskFactory_ProvideForContextAndAuthFactory implements javax.inject.Provider<StartupTask> {
  private final StartupTaskFactory module;

  private final javax.inject.Provider<Context> contextProvider;

  /**
   * This provider yields the Observable itself, not a user; nothing here subscribes to it or
   * checks what it emits.
   */
  private final javax.inject.Provider<rx.Observable<Option<com.google.firebase.auth.FirebaseUser>>> authProvider;

  public StartupTaskFactory_ProvideForContextAndAuthFactory(StartupTaskFactory module,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<rx.Observable<Option<com.google.firebase.auth.FirebaseUser>>> authProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authProvider = authProvider;
  }

  @Override
  public StartupTask get() {
    return provideForContextAndAuth(module, contextProvider.get(), authProvider.get());
  }

  public static StartupTask provideForContextAndAuth(StartupTaskFactory module, Context context,
      rx.Observable<Option<com.google.firebase.auth.FirebaseUser>> auth) {
    // A null task from the module throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.createUserCrashTask(context, auth));
  }

  public static StartupTaskFactory_ProvideForContextAndAuthFactory create(
      StartupTaskFactory module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<rx.Observable<Option<com.google.firebase.auth.FirebaseUser>>> authProvider) {
    // Stores the providers unresolved; the Context and Observable are obtained only when get()
    // runs.
    return new StartupTaskFactory_ProvideForContextAndAuthFactory(module, contextProvider, authProvider);
  }
}
