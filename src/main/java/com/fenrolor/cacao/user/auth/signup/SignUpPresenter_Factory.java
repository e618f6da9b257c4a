package com.fenrolor.cacao.user.auth.signup;

import android.content.Context;

import we.a_2;

public final class SignUpPresenter_Factory implements a_2<SignUpScreen.SignUpPresenter> {
  private final a_2<Context> contextProvider;

  private final a_2<SignUpController> modelProvider;

  public SignUpPresenter_Factory(a_2<Context> contextProvider,
      a_2<SignUpController> modelProvider) {
    this.contextProvider = contextProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public SignUpScreen.SignUpPresenter get() {
    // Each get() builds a new presenter with its own subscriptions and back subject. Nothing is
    // cached here.
    return newInstance(contextProvider.get(), modelProvider.get());
  }

  public static SignUpPresenter_Factory create(a_2<Context> contextProvider,
      a_2<SignUpController> modelProvider) {
    return new SignUpPresenter_Factory(contextProvider, modelProvider);
  }

  public static SignUpScreen.SignUpPresenter newInstance(Context context, SignUpController model) {
    return new SignUpScreen.SignUpPresenter(context, model);
  }
}
