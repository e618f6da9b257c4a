/*
 * Provides a not-found presenter built from an injected Context and Boolean flag, fetching both
 * from their providers on every get call, so each call yields a new presenter.
 */
package app.onboarding.ivy;

import android.content.Context;

public final class IvyStatusPresenterFactory implements javax.inject.Provider<NotFoundScreen.NotFoundPresenter> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<Boolean> enabledProvider;

  public IvyStatusPresenterFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Boolean> enabledProvider) {
    this.contextProvider = contextProvider;
    this.enabledProvider = enabledProvider;
  }

  @Override
  public NotFoundScreen.NotFoundPresenter get() {
    // The Boolean from enabledProvider is unboxed into the boolean parameter, so that provider
    // must not yield null or get throws NullPointerException.
    return newInstance(contextProvider.get(), enabledProvider.get());
  }

  public static IvyStatusPresenterFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<Boolean> enabledProvider) {
    return new IvyStatusPresenterFactory(contextProvider, enabledProvider);
  }

  public static NotFoundScreen.NotFoundPresenter newInstance(Context context, boolean enabled) {
    return new NotFoundScreen.NotFoundPresenter(context, enabled);
  }
}
