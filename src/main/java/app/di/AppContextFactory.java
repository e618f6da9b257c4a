/*
 * Wraps AppModule.provideAppContext as a Provider<Context>. Each get() asks the module again, and
 * the module returns the Application's application context rather than any Activity context.
 */
package app.di;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppContextFactory implements Provider<Context> {
  private final AppModule module;

  public AppContextFactory(AppModule module) {

    this.module = module;
  }

  public static Context provideAppContext(AppModule instance) {
    // A null context from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideAppContext());
  }

  public static AppContextFactory create(AppModule module) {
    return new AppContextFactory(module);
  }

  @Override 
  public Context get() {
    return provideAppContext(module);
  }
}
