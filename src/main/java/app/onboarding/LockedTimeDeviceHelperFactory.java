/*
 * Supplies the BluetoothPermissionManager held by a TimeAssigningModule to the dependency graph,
 * asking the module's provideUtil again on every get() call.
 */
package app.onboarding;

import com.fenrolor.cacao.util.BluetoothPermissionManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LockedTimeDeviceHelperFactory implements Provider<BluetoothPermissionManager> {
  private final TimeAssigningState.TimeAssigningModule module;

  public LockedTimeDeviceHelperFactory(TimeAssigningState.TimeAssigningModule module) {
    this.module = module;
  }

  @Override
  public BluetoothPermissionManager get() {
    return provideDeviceHelper(module);
  }

  public static LockedTimeDeviceHelperFactory create(TimeAssigningState.TimeAssigningModule module) {
    return new LockedTimeDeviceHelperFactory(module);
  }

  public static BluetoothPermissionManager provideDeviceHelper(
      TimeAssigningState.TimeAssigningModule instance) {
    // Dagger's checkNotNullFromProvides throws a NullPointerException if provideUtil returns null,
    // so callers of get() never receive a null manager.
    return Preconditions.checkNotNullFromProvides(instance.provideUtil());
  }
}
