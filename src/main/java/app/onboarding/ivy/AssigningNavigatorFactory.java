/*
 * Provider that returns the assigning module's getCallbacks value as a VibrationTimer on every get
 * call, rejecting null.
 */
package app.onboarding.ivy;

import app.addleaf.LeafVibrationScanner;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AssigningNavigatorFactory implements Provider<LeafVibrationScanner.VibrationTimer> {
  private final IvyAssigningScreen.IvyAssigningModule module;

  public AssigningNavigatorFactory(IvyAssigningScreen.IvyAssigningModule module) {
    this.module = module;
  }

  public static AssigningNavigatorFactory create(IvyAssigningScreen.IvyAssigningModule module) {
    return new AssigningNavigatorFactory(module);
  }

  public static LeafVibrationScanner.VibrationTimer provideNavigator(IvyAssigningScreen.IvyAssigningModule module) {
    // The value is whatever module.getCallbacks returns, read again on each call. A null return
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.getCallbacks());
  }

  @Override
  public LeafVibrationScanner.VibrationTimer get() {
    return provideNavigator(module);
  }
}
