/*
 * Builds a new SignUpController on each get, pulling the context, the Facebook Screen and the mail
 * AuthManager from their providers at that moment. newInstance builds one from values the caller
 * already holds.
 */
package com.fenrolor.cacao.user.auth.signup;

import android.content.Context;

import auth.AuthManager;
import auth.Screen;

public final class SignUpControllerFactory implements javax.inject.Provider<SignUpController> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<Screen> facebookAuthProvider;

  private final javax.inject.Provider<AuthManager> mailAuthProvider;

  public SignUpControllerFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<Screen> facebookAuthProvider, javax.inject.Provider<AuthManager> mailAuthProvider) {
    this.contextProvider = contextProvider;
    this.facebookAuthProvider = facebookAuthProvider;
    this.mailAuthProvider = mailAuthProvider;
  }

  @Override
  public SignUpController get() {
    // Each call asks all three providers again, so whether controllers share these objects depends
    // on how the providers are scoped.
    return newInstance(contextProvider.get(), facebookAuthProvider.get(), mailAuthProvider.get());
  }

  public static SignUpControllerFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<Screen> facebookAuthProvider, javax.inject.Provider<AuthManager> mailAuthProvider) {
    return new SignUpControllerFactory(contextProvider, facebookAuthProvider, mailAuthProvider);
  }

  public static SignUpController newInstance(Context context, Screen facebookAuth,
      AuthManager mailAuth) {
    return new SignUpController(context, facebookAuth, mailAuth);
  }
}
