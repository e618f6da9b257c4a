/*
 * Exposes the onboarding flag held by the screen module as a provider; the presenter factory reads
 * it to set the analytics journey.
 */
package com.fenrolor.cacao.onboarding.deviceselection.v1;

public final class OnboardingFlagFactory implements javax.inject.Provider<Boolean> {
  private final DeviceSelectionScreenNew.ScreenModule screenModule;

  public OnboardingFlagFactory(DeviceSelectionScreenNew.ScreenModule screenModule) {
    this.screenModule = screenModule;
  }

  @Override
  public Boolean get() {
    // Boxes the module's primitive flag into a Boolean on each call.
    return isOnboarding(screenModule);
  }

  public static OnboardingFlagFactory create(DeviceSelectionScreenNew.ScreenModule screenModule) {
    return new OnboardingFlagFactory(screenModule);
  }

  public static boolean isOnboarding(DeviceSelectionScreenNew.ScreenModule instance) {
    return instance.isOnboarding();
  }
}
