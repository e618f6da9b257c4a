/*
 * Builds a DeviceSelectionPresenter on each get() call from three providers: the context, the
 * screen type and the onboarding flag. The type and flag are unboxed before being passed on. The
 * static providePresenter builds the same presenter from plain values without any providers.
 */
package com.fenrolor.cacao.onboarding.deviceselection.v1;

import android.content.Context;

public final class DeviceSelectionPresenterFactory implements javax.inject.Provider<DeviceSelectionScreenNew.DeviceSelectionPresenter> {
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<Integer> typeProvider;
  private final javax.inject.Provider<Boolean> onboardingProvider;

  public DeviceSelectionPresenterFactory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<Integer> typeProvider, javax.inject.Provider<Boolean> onboardingProvider) {
    this.contextProvider = contextProvider;
    this.typeProvider = typeProvider;
    this.onboardingProvider = onboardingProvider;
  }

  @Override
  public DeviceSelectionScreenNew.DeviceSelectionPresenter get() {
    // All three providers are read on every call. typeProvider and onboardingProvider must not
    // yield null, since intValue() or booleanValue() would then throw NullPointerException.
    return providePresenter(contextProvider.get(), typeProvider.get().intValue(),
        onboardingProvider.get().booleanValue());
  }

  /**
   * Only wraps the constructor; no presenter exists until get() runs.
   */
  public static DeviceSelectionPresenterFactory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<Integer> typeProvider, javax.inject.Provider<Boolean> onboardingProvider) {
    return new DeviceSelectionPresenterFactory(contextProvider, typeProvider, onboardingProvider);
  }

  public static DeviceSelectionScreenNew.DeviceSelectionPresenter providePresenter(Context context, int type,
      boolean onboarding) {
    return new DeviceSelectionScreenNew.DeviceSelectionPresenter(context, type, onboarding);
  }
}
