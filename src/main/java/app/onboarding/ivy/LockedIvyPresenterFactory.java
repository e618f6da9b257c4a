/*
 * Provider that makes a new LockedIvyPresenter on every get call from a context and a boolean
 * provider.
 */
package app.onboarding.ivy;

import android.content.Context;

import app.onboarding.ivy.LockedIvyScreen.LockedIvyPresenter;

import javax.inject.Provider;

public final class LockedIvyPresenterFactory implements Provider<LockedIvyPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<Boolean> boolean_Provider;

  public LockedIvyPresenterFactory(
      Provider<Context> contextProvider, Provider<Boolean> boolean_Provider) {
    this.contextProvider = contextProvider;
    this.boolean_Provider = boolean_Provider;
  }

  @Override
  public LockedIvyPresenter get() {
    // The Boolean from the provider is unboxed into the showingFilterActivated parameter, so a
    // null value throws a NullPointerException here.
    return newPresenter(contextProvider.get(), boolean_Provider.get());
  }

  public static LockedIvyPresenterFactory create(
      Provider<Context> contextProvider, Provider<Boolean> boolean_Provider) {
    return new LockedIvyPresenterFactory(contextProvider, boolean_Provider);
  }

  /**
   * Takes the flag as a plain boolean and passes it straight to the presenter constructor.
   */
  public static LockedIvyPresenter newPresenter(
      Context context, boolean showingFilterActivated) {
    return new LockedIvyPresenter(context, showingFilterActivated);
  }
}
