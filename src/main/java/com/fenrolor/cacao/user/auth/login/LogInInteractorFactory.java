/*
 * Provider that builds a new LogInInteractor on each get(), pulling the context, Facebook helper
 * and auth service from their providers on every call. The static create and newInstance expose
 * the same construction without a Provider instance.
 */
package com.fenrolor.cacao.user.auth.login;

import android.content.Context;

import auth.AuthManager;
import auth.Screen;

public final class LogInInteractorFactory implements javax.inject.Provider {
  private final javax.inject.Provider<Context> context;

  private final javax.inject.Provider<Screen> facebookHelper;

  private final javax.inject.Provider<AuthManager> authService;

  public LogInInteractorFactory(
      javax.inject.Provider<Context> context,
      javax.inject.Provider<Screen> facebookHelper,
      javax.inject.Provider<AuthManager> authService) {
    this.context = context;
    this.facebookHelper = facebookHelper;
    this.authService = authService;
  }

  @Override
  public LogInInteractor get() {
    // Each call asks all three providers again, so whether instances are shared depends on those
    // providers.
    return newInstance(context.get(), facebookHelper.get(), authService.get());
  }

  public static LogInInteractorFactory create(
      javax.inject.Provider<Context> context,
      javax.inject.Provider<Screen> facebookHelper,
      javax.inject.Provider<AuthManager> authService) {
    return new LogInInteractorFactory(context, facebookHelper, authService);
  }

  /** Proxies {@link LogInInteractor#LogInInteractor} */
  public static LogInInteractor newInstance(Context context, Screen facebookHelper, AuthManager authService) {
    return new LogInInteractor(context, facebookHelper, authService);
  }
}
