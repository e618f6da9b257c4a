/*
 * Provider that builds a new ActivateIvyPresenter from the current Context on every get call. The
 * static create and newPresenter methods offer the same two steps without an instance.
 */
package app.onboarding.ivy;

import android.content.Context;

import javax.inject.Provider;

public final class ActivateIvyContextFactory implements Provider<ActivateIvyScreen.ActivateIvyPresenter> {
  /**
   * Queried on every get call. Each presenter therefore receives whatever Context the provider
   * returns at that moment.
   */
  private final Provider<Context> contextProvider;

  public ActivateIvyContextFactory(Provider<Context>contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ActivateIvyContextFactory create(Provider<Context>contextProvider) {
    return new ActivateIvyContextFactory(contextProvider);
  }

  public static ActivateIvyScreen.ActivateIvyPresenter newPresenter(Context context) {
    return new ActivateIvyScreen.ActivateIvyPresenter(context);
  }

  @Override
  public ActivateIvyScreen.ActivateIvyPresenter get() {
    return newPresenter(contextProvider.get());
  }
}
