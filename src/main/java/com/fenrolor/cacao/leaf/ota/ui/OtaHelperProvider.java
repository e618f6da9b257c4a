/*
 * Supplies the BluetoothPermissionManager held by an OtaScreen.Module to an injector: get()
 * delegates to the static provideHelper, which reads the manager from the module.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import com.fenrolor.cacao.util.BluetoothPermissionManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OtaHelperProvider implements Provider {
  private final OtaScreen.Module module;

  public OtaHelperProvider(OtaScreen.Module module) {
    this.module = module;
  }

  @Override
  public BluetoothPermissionManager get() {
    return provideHelper(module);
  }

  public static OtaHelperProvider create(OtaScreen.Module module) {
    return new OtaHelperProvider(module);
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module hands back null, so a
   * missing manager fails at injection time.
   */
  public static BluetoothPermissionManager provideHelper(OtaScreen.Module instance) {
    return Preconditions.checkNotNullFromProvides(instance.getBluetoothPermissionManager());
  }
}
