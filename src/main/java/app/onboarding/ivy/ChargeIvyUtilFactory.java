/*
 * Provider that returns the charge module's getDependency value as a BluetoothPermissionManager on
 * every get call.
 */
package app.onboarding.ivy;

import com.fenrolor.cacao.util.BluetoothPermissionManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChargeIvyUtilFactory implements Provider<BluetoothPermissionManager> {
  private final ChargeIvyScreen.ChargeIvyModule module;

  public ChargeIvyUtilFactory(ChargeIvyScreen.ChargeIvyModule module) {
    this.module = module;
  }

  public static ChargeIvyUtilFactory create(ChargeIvyScreen.ChargeIvyModule module) {
    return new ChargeIvyUtilFactory(module);
  }

  public static BluetoothPermissionManager provideUtil(ChargeIvyScreen.ChargeIvyModule module) {
    // Nothing is cached here; the module is asked each time. A null return throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.getDependency());
  }

  @Override
  public BluetoothPermissionManager get() {
    return provideUtil(module);
  }
}
