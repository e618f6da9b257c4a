/*
 * Builds the sign-up view for Dagger. get() takes a Context from its provider and asks the module
 * to inflate the view with it, throwing NullPointerException if the module returns null.
 */
package com.fenrolor.cacao.user.auth.signup;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignUpModule_ProvideViewFactory implements Provider<SignUpView> {
  private final SignUpScreen.SignUpModule module;

  private final Provider<Context> contextProvider;

  public SignUpModule_ProvideViewFactory(SignUpScreen.SignUpModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SignUpView get() {
    // Nothing here caches the result, so every get() inflates a separate view unless the provider
    // wrapping this one is scoped.
    return provideView(module, contextProvider.get());
  }

  public static SignUpModule_ProvideViewFactory create(SignUpScreen.SignUpModule module,
      Provider<Context> contextProvider) {
    return new SignUpModule_ProvideViewFactory(module, contextProvider);
  }

  public static SignUpView provideView(SignUpScreen.SignUpModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideView(context));
  }
}
