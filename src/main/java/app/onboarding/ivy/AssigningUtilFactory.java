/*
 * Provider that returns a BluetoothPermissionManager taken from the assigning module's
 * getNavigator on every get call.
 */
package app.onboarding.ivy;

import com.fenrolor.cacao.util.BluetoothPermissionManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AssigningUtilFactory implements Provider<BluetoothPermissionManager> {
  private final IvyAssigningScreen.IvyAssigningModule module;

  public AssigningUtilFactory(IvyAssigningScreen.IvyAssigningModule module) {
    this.module = module;
  }

  public static AssigningUtilFactory create(IvyAssigningScreen.IvyAssigningModule module) {
    return new AssigningUtilFactory(module);
  }

  public static BluetoothPermissionManager provideUtil(IvyAssigningScreen.IvyAssigningModule module) {
    // Nothing is cached here; the module is asked each time. A null return throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.getNavigator());
  }

  @Override
  public BluetoothPermissionManager get() {
    return provideUtil(module);
  }
}
