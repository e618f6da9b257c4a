package com.fenrolor.cacao.user.auth.login;

import android.content.Context;

import auth.AuthManager;
import auth.Screen;

/**
 * Builds a new LogInInteractor on every get(), resolving the context, Facebook helper and auth
 * service at that moment.
 */
public final class LogInInteractorFactory implements we.a_2 {
  private final we.a_2<Context> context;

  private final we.a_2<Screen> facebookHelper;

  private final we.a_2<AuthManager> authService;

  public LogInInteractorFactory(
      we.a_2<Context> context,
      we.a_2<Screen> facebookHelper,
      we.a_2<AuthManager> authService) {
    this.context = context;
    this.facebookHelper = facebookHelper;
    this.authService = authService;
  }

  @Override
  public LogInInteractor get() {
    // Nothing is cached, so two get() calls give two separate interactors.
    return newInstance(context.get(), facebookHelper.get(), authService.get());
  }

  public static LogInInteractorFactory create(
      we.a_2<Context> context,
      we.a_2<Screen> facebookHelper,
      we.a_2<AuthManager> authService) {
    return new LogInInteractorFactory(context, facebookHelper, authService);
  }

  /** Proxies {@link LogInInteractor#LogInInteractor} */
  public static LogInInteractor newInstance(Context context, Screen facebookHelper, AuthManager authService) {
    return new LogInInteractor(context, facebookHelper, authService);
  }
}
