/*
 * Provider that hands out the Screen held by a LogInScreenModule. Dagger's
 * checkNotNullFromProvides throws NullPointerException if the module returns null, so get() never
 * yields null.
 */
package com.fenrolor.cacao.user.auth.login;

import auth.Screen;

import dagger.internal.Preconditions;

public final class LogInScreenModule_ProvideInteractorFactory implements javax.inject.Provider {
  private final LogInScreen.LogInScreenModule module;

  public LogInScreenModule_ProvideInteractorFactory(LogInScreen.LogInScreenModule module) {
    this.module = module;
  }

  @Override
  public Screen get() {
    return proxyProvideInteractor(module);
  }

  public static LogInScreenModule_ProvideInteractorFactory create(LogInScreen.LogInScreenModule module) {
    return new LogInScreenModule_ProvideInteractorFactory(module);
  }

  /** Proxies {@link LogInScreen.LogInScreenModule#provideInteractor} */
  public static Screen proxyProvideInteractor(LogInScreen.LogInScreenModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideInteractor());
  }
}
