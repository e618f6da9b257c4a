package app.addleaf;

import app.addleaf.NotFoundState.NotFoundPresenter;

import android.content.Context;

import we.a_2;

/**
 * The Boolean flag becomes the presenter's fromOnboarding.
 */
public final class NotFoundPresenterFactory implements a_2 {
  private final a_2<Context> contextProvider;

  private final a_2<Boolean> flagProvider;

  public NotFoundPresenterFactory(
      a_2<Context> contextProvider,
      a_2<Boolean> flagProvider) {
    this.contextProvider = contextProvider;
    this.flagProvider = flagProvider;
  }

  @Override
  public NotFoundPresenter get() {
    return newInstance(contextProvider.get(), flagProvider.get());
  }

  public static NotFoundPresenterFactory create(
      a_2<Context> contextProvider,
      a_2<Boolean> flagProvider) {
    return new NotFoundPresenterFactory(contextProvider, flagProvider);
  }

  /**
   * fromOnboarding only chooses the journey value recorded in analytics.
   */
  public static NotFoundPresenter newInstance(Context context, boolean fromOnboarding) {
    return new NotFoundPresenter(context, fromOnboarding);
  }
}
