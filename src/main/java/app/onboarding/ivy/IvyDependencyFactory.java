/*
 * Provider that asks ConnectingModule for its VibrationTimer on every get call and never returns
 * null.
 */
package app.onboarding.ivy;

import app.addleaf.LeafVibrationScanner;
import app.onboarding.ivy.ConnectingIvyScreen.ConnectingModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IvyDependencyFactory implements Provider<LeafVibrationScanner.VibrationTimer> {
  private final ConnectingModule module;

  public IvyDependencyFactory(ConnectingModule module) {
    this.module = module;
  }

  @Override
  public LeafVibrationScanner.VibrationTimer get() {
    // Asks the same module, given at construction, on each call.
    return provideDependency(module);
  }

  public static IvyDependencyFactory create(ConnectingModule module) {
    return new IvyDependencyFactory(module);
  }

  public static LeafVibrationScanner.VibrationTimer provideDependency(ConnectingModule instance) {
    // The result of the module's getNavigator goes through checkNotNullFromProvides, which throws
    // a NullPointerException if it is null.
    return Preconditions.checkNotNullFromProvides(instance.getNavigator());
  }
}
