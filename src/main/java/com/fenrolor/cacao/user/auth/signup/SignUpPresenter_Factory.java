/*
 * Creates SignUpPresenter objects for Dagger. It pulls a Context and a SignUpController from their
 * providers and reaches the package-private constructor through newInstance.
 */
package com.fenrolor.cacao.user.auth.signup;

import android.content.Context;

import javax.inject.Provider;

public final class SignUpPresenter_Factory implements Provider<SignUpScreen.SignUpPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<SignUpController> modelProvider;

  public SignUpPresenter_Factory(Provider<Context> contextProvider,
      Provider<SignUpController> modelProvider) {
    this.contextProvider = contextProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public SignUpScreen.SignUpPresenter get() {
    // Each get() builds a new presenter. Any reuse depends on how this provider is wrapped, since
    // the class keeps no instance.
    return newInstance(contextProvider.get(), modelProvider.get());
  }

  public static SignUpPresenter_Factory create(Provider<Context> contextProvider,
      Provider<SignUpController> modelProvider) {
    return new SignUpPresenter_Factory(contextProvider, modelProvider);
  }

  public static SignUpScreen.SignUpPresenter newInstance(Context context, SignUpController model) {
    return new SignUpScreen.SignUpPresenter(context, model);
  }
}
