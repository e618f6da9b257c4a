/*
 * Each get() calls provideStatus, which returns the module's manager unchanged and throws if the
 * module yields null, so consumers always receive a non-null BluetoothPermissionManager.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import com.fenrolor.cacao.util.BluetoothPermissionManager;

/**
 * Hands out the permission manager held by the Ivy module, which is read through getBluetoothPermissionManager.
 */
public final class OtaStatusFactory implements javax.inject.Provider {
  private final IvyOtaScreen.IvyOtaModule module;

  public OtaStatusFactory(IvyOtaScreen.IvyOtaModule module) {
    this.module = module;
  }

  public static OtaStatusFactory create(IvyOtaScreen.IvyOtaModule module) {
    return new OtaStatusFactory(module);
  }

  /**
   * Static, so the manager can be obtained from a module without creating this factory.
   */
  public static BluetoothPermissionManager provideStatus(IvyOtaScreen.IvyOtaModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.getBluetoothPermissionManager());
  }

  @Override
  public BluetoothPermissionManager get() {
    return provideStatus(module);
  }
}
