package com.fenrolor.cacao.user.auth.signup;

import android.content.Context;

import auth.AuthManager;
import auth.Screen;

/**
 * Each get() reads every provider again and builds a new SignUpController; nothing is cached.
 */
public final class SignUpControllerFactory implements we.a_2<SignUpController> {
  private final we.a_2<Context> contextProvider;

  private final we.a_2<Screen> facebookAuthProvider;

  private final we.a_2<AuthManager> mailAuthProvider;

  public SignUpControllerFactory(we.a_2<Context> contextProvider,
      we.a_2<Screen> facebookAuthProvider, we.a_2<AuthManager> mailAuthProvider) {
    this.contextProvider = contextProvider;
    this.facebookAuthProvider = facebookAuthProvider;
    this.mailAuthProvider = mailAuthProvider;
  }

  @Override
  public SignUpController get() {
    return newInstance(contextProvider.get(), facebookAuthProvider.get(), mailAuthProvider.get());
  }

  public static SignUpControllerFactory create(we.a_2<Context> contextProvider,
      we.a_2<Screen> facebookAuthProvider, we.a_2<AuthManager> mailAuthProvider) {
    return new SignUpControllerFactory(contextProvider, facebookAuthProvider, mailAuthProvider);
  }

  /**
   * Builds the controller straight from given instances, without the providers.
   */
  public static SignUpController newInstance(Context context, Screen facebookAuth,
      AuthManager mailAuth) {
    return new SignUpController(context, facebookAuth, mailAuth);
  }
}
