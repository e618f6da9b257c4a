/*
 * Provides the Application stored in an AppModule through a javax.inject Provider. get() forwards
 * to the static provideApplication, which rejects a null result with NullPointerException.
 */
package app.di;

import android.app.Application;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationFactory implements Provider<Application> {
  private final AppModule module;

  public ApplicationFactory(AppModule module) {

    this.module = module;
  }

  public static Application provideApplication(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplication());
  }

  public static ApplicationFactory create(AppModule module) {
    return new ApplicationFactory(module);
  }

  @Override 
  public Application get() {
    return provideApplication(module);
  }
}
