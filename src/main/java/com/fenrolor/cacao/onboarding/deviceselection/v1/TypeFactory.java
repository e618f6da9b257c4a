/*
 * Provides the screen module's action type as an Integer, the value the presenter checks in onLoad
 * and switches on in onActionClicked.
 */
package com.fenrolor.cacao.onboarding.deviceselection.v1;

public final class TypeFactory implements javax.inject.Provider<Integer> {
  private final DeviceSelectionScreenNew.ScreenModule screenModule;

  public TypeFactory(DeviceSelectionScreenNew.ScreenModule screenModule) {
    this.screenModule = screenModule;
  }

  @Override
  public Integer get() {
    // The primitive int is autoboxed on every get().
    return provideType(screenModule);
  }

  public static TypeFactory create(DeviceSelectionScreenNew.ScreenModule screenModule) {
    return new TypeFactory(screenModule);
  }

  public static int provideType(DeviceSelectionScreenNew.ScreenModule instance) {
    return instance.getType();
  }
}
