/*
 * Supplies a ForgotPassSuccessPresenterProvider through javax.inject, building a new one from the
 * stored Context provider on every get() call.
 */
package app.forgotpass.factory;

import android.content.Context;

import com.fenrolor.cacao.user.auth.forgotpass.ForgotPassSuccessPresenterProvider;

import javax.inject.Provider;

public final class ForgotPassPresenterFactory implements Provider<ForgotPassSuccessPresenterProvider> {
  private final Provider<Context> contextProvider;

  public ForgotPassPresenterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ForgotPassSuccessPresenterProvider get() {
    return createPresenter(contextProvider);
  }

  public static ForgotPassPresenterFactory create(Provider<Context> contextProvider) {
    return new ForgotPassPresenterFactory(contextProvider);
  }

  /**
   * Static, so the presenter can be built without a factory instance; the Context provider is
   * passed through unresolved.
   */
  public static ForgotPassSuccessPresenterProvider createPresenter(Provider<Context> contextProvider) {
    return new ForgotPassSuccessPresenterProvider(contextProvider);
  }
}
