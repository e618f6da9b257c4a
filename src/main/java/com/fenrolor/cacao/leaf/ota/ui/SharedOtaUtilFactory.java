package com.fenrolor.cacao.leaf.ota.ui;

import com.fenrolor.cacao.util.BluetoothPermissionManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every get() asks the TimeOtaModule's getBluetoothPermissionManager() again, so whether callers share one
 * BluetoothPermissionManager depends on what that method returns.
 */
public final class SharedOtaUtilFactory implements Provider<BluetoothPermissionManager> {
  private final TimeOtaScreen.TimeOtaModule timeOtaModule;

  public SharedOtaUtilFactory(TimeOtaScreen.TimeOtaModule timeOtaModule) {
    this.timeOtaModule = timeOtaModule;
  }

  @Override
  public BluetoothPermissionManager get() {
    return provideOtaUtil(timeOtaModule);
  }

  public static SharedOtaUtilFactory create(TimeOtaScreen.TimeOtaModule timeOtaModule) {
    return new SharedOtaUtilFactory(timeOtaModule);
  }

  /** Proxies {@link TimeOtaScreen.TimeOtaModule#getBluetoothPermissionManager()}. */
  public static BluetoothPermissionManager provideOtaUtil(TimeOtaScreen.TimeOtaModule instance) {
    // A null from getBluetoothPermissionManager() throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.getBluetoothPermissionManager());
  }
}
