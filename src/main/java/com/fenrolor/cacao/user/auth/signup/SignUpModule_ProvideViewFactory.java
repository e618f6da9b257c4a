package com.fenrolor.cacao.user.auth.signup;

import android.content.Context;

import dagger.internal.Preconditions;

import we.a_2;

public final class SignUpModule_ProvideViewFactory implements a_2<SignUpView> {
  private final SignUpScreen.SignUpModule module;

  private final a_2<Context> contextProvider;

  public SignUpModule_ProvideViewFactory(SignUpScreen.SignUpModule module,
      a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SignUpView get() {
    // Each get() calls provideView, which inflates a new SignUpView, so a view is never reused
    // between calls.
    return provideView(module, contextProvider.get());
  }

  public static SignUpModule_ProvideViewFactory create(SignUpScreen.SignUpModule module,
      a_2<Context> contextProvider) {
    return new SignUpModule_ProvideViewFactory(module, contextProvider);
  }

  public static SignUpView provideView(SignUpScreen.SignUpModule instance, Context context) {
    return Preconditions.d(instance.provideView(context));
  }
}
