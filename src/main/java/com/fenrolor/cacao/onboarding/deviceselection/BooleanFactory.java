/*
 * Supplies a Boolean for injection by reading isOnBoarding from the module it holds. get delegates
 * to the static provideFlag, so the module is asked again on every call instead of the answer
 * being cached.
 */
package com.fenrolor.cacao.onboarding.deviceselection;

import javax.inject.Provider;

public final class BooleanFactory implements Provider<Boolean> {
  private final DeviceSelectionScreen.DeviceSelectionModule component;

  public BooleanFactory(DeviceSelectionScreen.DeviceSelectionModule component) {
    this.component = component;
  }

  @Override
  public Boolean get() {
    return provideFlag(component);
  }

  public static BooleanFactory create(DeviceSelectionScreen.DeviceSelectionModule component) {
    return new BooleanFactory(component);
  }

  public static boolean provideFlag(DeviceSelectionScreen.DeviceSelectionModule component) {
    return component.isOnBoarding();
  }
}
