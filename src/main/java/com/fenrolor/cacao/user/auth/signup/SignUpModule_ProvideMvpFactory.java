/*
 * Supplies the sign-up presenter and view, paired in a Link, to the Dagger graph. get() pulls a
 * presenter and a view from their providers and passes both to the module's provideMvp. The static
 * provideMvp wraps that call in Dagger's null check for @Provides results.
 */
package com.fenrolor.cacao.user.auth.signup;

import com.fenrolor.cacao.util.view.Link;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignUpModule_ProvideMvpFactory implements Provider<Link<SignUpScreen.SignUpPresenter, SignUpView>> {
  private final SignUpScreen.SignUpModule module;

  private final Provider<SignUpScreen.SignUpPresenter> presenterProvider;

  private final Provider<SignUpView> viewProvider;

  public SignUpModule_ProvideMvpFactory(SignUpScreen.SignUpModule module,
      Provider<SignUpScreen.SignUpPresenter> presenterProvider,
      Provider<SignUpView> viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public Link<SignUpScreen.SignUpPresenter, SignUpView> get() {
    // Each call asks both providers again, so whether presenter or view is reused depends on how
    // those providers are scoped, not on this class.
    return provideMvp(module, presenterProvider.get(), viewProvider.get());
  }

  public static SignUpModule_ProvideMvpFactory create(SignUpScreen.SignUpModule module,
      Provider<SignUpScreen.SignUpPresenter> presenterProvider,
      Provider<SignUpView> viewProvider) {
    return new SignUpModule_ProvideMvpFactory(module, presenterProvider, viewProvider);
  }

  public static Link<SignUpScreen.SignUpPresenter, SignUpView> provideMvp(
      SignUpScreen.SignUpModule instance, SignUpScreen.SignUpPresenter presenter,
      SignUpView view) {
    // Throws NullPointerException if the module returns null, so a caller never receives a null
    // Link.
    return Preconditions.checkNotNullFromProvides(instance.provideMvp(presenter, view));
  }
}
