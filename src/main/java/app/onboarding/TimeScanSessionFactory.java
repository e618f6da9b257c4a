/*
 * Supplies the VibrationTimer from a TimeAssigningModule by calling its provideState on each
 * get().
 */
package app.onboarding;

import dagger.internal.Preconditions;

import app.addleaf.LeafVibrationScanner;

import javax.inject.Provider;

public final class TimeScanSessionFactory implements Provider<LeafVibrationScanner.VibrationTimer> {
  private final TimeAssigningState.TimeAssigningModule module;

  public TimeScanSessionFactory(TimeAssigningState.TimeAssigningModule module) {
    this.module = module;
  }

  @Override
  public LeafVibrationScanner.VibrationTimer get() {
    return provideScanSession(module);
  }

  public static TimeScanSessionFactory create(TimeAssigningState.TimeAssigningModule module) {
    return new TimeScanSessionFactory(module);
  }

  public static LeafVibrationScanner.VibrationTimer provideScanSession(TimeAssigningState.TimeAssigningModule instance) {
    // Dagger's checkNotNullFromProvides throws a NullPointerException if provideState yields null,
    // so anything injected with this timer receives a non-null one.
    return Preconditions.checkNotNullFromProvides(instance.provideState());
  }
}
