package app.onboarding.ivy;

import android.content.Context;

/**
 * Provider of NotFoundPresenter. Each get() builds a new presenter from the current context and
 * flag; nothing is cached.
 */
public final class IvyStatusPresenterFactory implements we.a_2<NotFoundScreen.NotFoundPresenter> {
  private final we.a_2<Context> contextProvider;

  private final we.a_2<Boolean> enabledProvider;

  public IvyStatusPresenterFactory(we.a_2<Context> contextProvider, we.a_2<Boolean> enabledProvider) {
    this.contextProvider = contextProvider;
    this.enabledProvider = enabledProvider;
  }

  @Override
  public NotFoundScreen.NotFoundPresenter get() {
    // The flag is unboxed here, so enabledProvider must not yield null.
    return newInstance(contextProvider.get(), enabledProvider.get());
  }

  public static IvyStatusPresenterFactory create(we.a_2<Context> contextProvider,
      we.a_2<Boolean> enabledProvider) {
    return new IvyStatusPresenterFactory(contextProvider, enabledProvider);
  }

  public static NotFoundScreen.NotFoundPresenter newInstance(Context context, boolean enabled) {
    return new NotFoundScreen.NotFoundPresenter(context, enabled);
  }
}
