package com.fenrolor.cacao.onboarding.deviceselection.v1;

import android.content.Context;

/**
 * Creates a new presenter on every get(). Type and onboarding are unboxed, so a null from either
 * provider throws a NullPointerException.
 */
public final class DeviceSelectionPresenterFactory implements we.a_2<DeviceSelectionScreenNew.DeviceSelectionPresenter> {
  private final we.a_2<Context> contextProvider;
  private final we.a_2<Integer> typeProvider;
  private final we.a_2<Boolean> onboardingProvider;

  public DeviceSelectionPresenterFactory(we.a_2<Context> contextProvider,
      we.a_2<Integer> typeProvider, we.a_2<Boolean> onboardingProvider) {
    this.contextProvider = contextProvider;
    this.typeProvider = typeProvider;
    this.onboardingProvider = onboardingProvider;
  }

  @Override
  public DeviceSelectionScreenNew.DeviceSelectionPresenter get() {
    return providePresenter(contextProvider.get(), typeProvider.get().intValue(),
        onboardingProvider.get().booleanValue());
  }

  public static DeviceSelectionPresenterFactory create(we.a_2<Context> contextProvider,
      we.a_2<Integer> typeProvider, we.a_2<Boolean> onboardingProvider) {
    return new DeviceSelectionPresenterFactory(contextProvider, typeProvider, onboardingProvider);
  }

  public static DeviceSelectionScreenNew.DeviceSelectionPresenter providePresenter(Context context, int type,
      boolean onboarding) {
    return new DeviceSelectionScreenNew.DeviceSelectionPresenter(context, type, onboarding);
  }
}
