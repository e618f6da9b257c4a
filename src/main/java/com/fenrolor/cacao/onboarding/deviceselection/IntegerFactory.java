/*
 * Supplies an Integer for injection by reading getType from the module it holds. The static
 * provideValue returns a primitive int, and get boxes it into the Integer that the Provider
 * contract needs, asking the module again on each call.
 */
package com.fenrolor.cacao.onboarding.deviceselection;

import javax.inject.Provider;

public final class IntegerFactory implements Provider<Integer> {
  private final DeviceSelectionScreen.DeviceSelectionModule component;

  public IntegerFactory(DeviceSelectionScreen.DeviceSelectionModule component) {
    this.component = component;
  }

  @Override
  public Integer get() {
    return provideValue(component);
  }

  public static IntegerFactory create(DeviceSelectionScreen.DeviceSelectionModule component) {
    return new IntegerFactory(component);
  }

  public static int provideValue(DeviceSelectionScreen.DeviceSelectionModule component) {
    return component.getType();
  }
}
