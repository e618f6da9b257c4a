package app.onboarding;

import android.content.Context;

import app.onboarding.LockedTimeScreen.LockedTimePresenter;

/**
 * Despite its name, this builds a LockedTimePresenter. flagProvider must not yield null, because
 * the Boolean is unboxed into newInstance's boolean parameter.
 */
public final class BooleanArgViewFactory implements we.a_2 {
  private final we.a_2<Context> contextProvider;

  private final we.a_2<Boolean> flagProvider;

  public BooleanArgViewFactory(we.a_2<Context> contextProvider, we.a_2<Boolean> flagProvider) {
    this.contextProvider = contextProvider;
    this.flagProvider = flagProvider;
  }

  @Override
  public LockedTimePresenter get() {
    return newInstance(contextProvider.get(), flagProvider.get());
  }

  public static BooleanArgViewFactory create(
      we.a_2<Context> contextProvider, we.a_2<Boolean> flagProvider) {
    return new BooleanArgViewFactory(contextProvider, flagProvider);
  }

  public static LockedTimePresenter newInstance(Context context, boolean flag) {
    return new LockedTimePresenter(context, flag);
  }
}
