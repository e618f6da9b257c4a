package app.onboarding.ivy;

import android.content.Context;

import app.onboarding.ivy.LockedIvyScreen.LockedIvyPresenter;

import we.a_2;

public final class LockedIvyPresenterFactory implements a_2<LockedIvyPresenter> {
  private final a_2<Context> contextProvider;

  private final a_2<Boolean> boolean_Provider;

  public LockedIvyPresenterFactory(
      a_2<Context> contextProvider, a_2<Boolean> boolean_Provider) {
    this.contextProvider = contextProvider;
    this.boolean_Provider = boolean_Provider;
  }

  @Override
  public LockedIvyPresenter get() {
    // Both providers are read on every get(), so each call builds a new presenter. A null from
    // boolean_Provider fails here on unboxing.
    return newPresenter(contextProvider.get(), boolean_Provider.get());
  }

  public static LockedIvyPresenterFactory create(
      a_2<Context> contextProvider, a_2<Boolean> boolean_Provider) {
    return new LockedIvyPresenterFactory(contextProvider, boolean_Provider);
  }

  public static LockedIvyPresenter newPresenter(
      Context context, boolean showingFilterActivated) {
    return new LockedIvyPresenter(context, showingFilterActivated);
  }
}
