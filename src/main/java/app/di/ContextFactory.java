/*
 * Provides the Context held by an ActivityScope, read through getContext() on each get(). Unlike
 * AppContextFactory, this value comes from the activity scope rather than from AppModule, and a
 * null value throws NullPointerException.
 */
package app.di;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextFactory implements Provider<Context> {
  private final ActivityScope scope;

  public ContextFactory(ActivityScope scope) {

    this.scope = scope;
  }

  public static Context provideContext(ActivityScope instance) {
    return Preconditions.checkNotNullFromProvides(instance.getContext());
  }

  public static ContextFactory create(ActivityScope scope) {
    return new ContextFactory(scope);
  }

  @Override 
  public Context get() {
    return provideContext(scope);
  }
}
