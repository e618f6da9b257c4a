/*
 * Turns a DiagnosticsReporter and a VibrationTimerFactory into a
 * LeafVibrationScanner.VibrationTimer by calling reportWith on the reporter. get() takes the
 * factory from its provider each time and does no caching itself. DaggerAppComponent2 wraps this
 * class in DoubleCheck, so only the first timer it returns is kept there.
 */
package app.di;

import app.addleaf.LeafVibrationScanner;
import app.addleaf.VibrationTimerFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionFactory implements Provider<LeafVibrationScanner.VibrationTimer> {
  private final DiagnosticsReporter diagnosticsReporter;

  private final Provider<VibrationTimerFactory> factoryProvider;

  public SessionFactory(DiagnosticsReporter diagnosticsReporter, Provider<VibrationTimerFactory> factoryProvider) {

    this.diagnosticsReporter = diagnosticsReporter;
    this.factoryProvider = factoryProvider;
  }

  public static SessionFactory create(DiagnosticsReporter diagnosticsReporter, Provider<VibrationTimerFactory> factoryProvider) {
    return new SessionFactory(diagnosticsReporter, factoryProvider);
  }

  public static LeafVibrationScanner.VibrationTimer provideSession(DiagnosticsReporter instance, VibrationTimerFactory factory) {
    // A null timer from reportWith throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.reportWith(factory));
  }

  @Override 
  public LeafVibrationScanner.VibrationTimer get() {
    return provideSession(diagnosticsReporter, factoryProvider.get());
  }
}
