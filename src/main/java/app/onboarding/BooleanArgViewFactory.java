/*
 * Supplies a new LockedTimePresenter on every get() call, reading the Context and the boolean flag
 * from their providers at that moment, while newInstance builds one directly from plain values. A
 * null Boolean from flagProvider would throw a NullPointerException when it is unboxed inside
 * get().
 */
package app.onboarding;

import android.content.Context;

import app.onboarding.LockedTimeScreen.LockedTimePresenter;

public final class BooleanArgViewFactory implements javax.inject.Provider {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<Boolean> flagProvider;

  public BooleanArgViewFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Boolean> flagProvider) {
    this.contextProvider = contextProvider;
    this.flagProvider = flagProvider;
  }

  @Override
  public LockedTimePresenter get() {
    return newInstance(contextProvider.get(), flagProvider.get());
  }

  public static BooleanArgViewFactory create(
      javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Boolean> flagProvider) {
    return new BooleanArgViewFactory(contextProvider, flagProvider);
  }

  public static LockedTimePresenter newInstance(Context context, boolean flag) {
    return new LockedTimePresenter(context, flag);
  }
}
