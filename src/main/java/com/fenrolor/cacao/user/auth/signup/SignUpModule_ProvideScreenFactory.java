/*
 * Hands the Screen stored in the module to Dagger as a Provider. Each get() delegates to the
 * static provideScreen, which throws NullPointerException if the module holds a null Screen
 * instead of passing null on.
 */
package com.fenrolor.cacao.user.auth.signup;

import auth.Screen;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignUpModule_ProvideScreenFactory implements Provider<Screen> {
  private final SignUpScreen.SignUpModule module;

  public SignUpModule_ProvideScreenFactory(SignUpScreen.SignUpModule module) {
    this.module = module;
  }

  @Override
  public Screen get() {
    return provideScreen(module);
  }

  public static SignUpModule_ProvideScreenFactory create(SignUpScreen.SignUpModule module) {
    return new SignUpModule_ProvideScreenFactory(module);
  }

  public static Screen provideScreen(SignUpScreen.SignUpModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideScreen());
  }
}
