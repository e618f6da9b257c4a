/*
 * Creates a new DeviceSelectionPresenter on each get call from a Context, an int type and an
 * onboarding flag. Each of the three values is pulled from its own Provider at that moment.
 */
package com.fenrolor.cacao.onboarding.deviceselection;

import android.content.Context;

import javax.inject.Provider;

public final class PresenterFactory implements Provider<DeviceSelectionScreen.DeviceSelectionPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<Integer> integerProvider;
  private final Provider<Boolean> booleanProvider;

  public PresenterFactory(Provider<Context> contextProvider,
        Provider<Integer> integerProvider, Provider<Boolean> booleanProvider) {
    this.contextProvider = contextProvider;
    this.integerProvider = integerProvider;
    this.booleanProvider = booleanProvider;
  }

  @Override
  public DeviceSelectionScreen.DeviceSelectionPresenter get() {
    // Unboxing the Integer and Boolean here throws NullPointerException if either provider returns
    // null.
    return newPresenter(contextProvider.get(), integerProvider.get(), booleanProvider.get());
  }

  public static PresenterFactory create(Provider<Context> contextProvider,
      Provider<Integer> integerProvider, Provider<Boolean> booleanProvider) {
    return new PresenterFactory(contextProvider, integerProvider, booleanProvider);
  }

  /**
   * Static counterpart to get for callers that already hold the three values; the argument order
   * matches the presenter constructor.
   */
  public static DeviceSelectionScreen.DeviceSelectionPresenter newPresenter(Context context, int type,
      boolean isOnBoarding) {
    return new DeviceSelectionScreen.DeviceSelectionPresenter(context, type, isOnBoarding);
  }
}
