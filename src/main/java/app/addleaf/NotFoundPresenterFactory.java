/*
 * Creates a NotFoundPresenter from an injected context and Boolean flag, and newInstance allows
 * direct construction without providers.
 */
package app.addleaf;

import app.addleaf.NotFoundState.NotFoundPresenter;

import android.content.Context;

import javax.inject.Provider;

public final class NotFoundPresenterFactory implements Provider {
  private final Provider<Context> contextProvider;

  private final Provider<Boolean> flagProvider;

  public NotFoundPresenterFactory(
      Provider<Context> contextProvider,
      Provider<Boolean> flagProvider) {
    this.contextProvider = contextProvider;
    this.flagProvider = flagProvider;
  }

  @Override
  public NotFoundPresenter get() {
    // The Boolean is unboxed when it is passed to newInstance, so a provider that returns null
    // throws a NullPointerException here.
    return newInstance(contextProvider.get(), flagProvider.get());
  }

  public static NotFoundPresenterFactory create(
      Provider<Context> contextProvider,
      Provider<Boolean> flagProvider) {
    return new NotFoundPresenterFactory(contextProvider, flagProvider);
  }

  public static NotFoundPresenter newInstance(Context context, boolean fromOnboarding) {
    return new NotFoundPresenter(context, fromOnboarding);
  }
}
