/*
 * Builds a ComponentHolder whose only output is a LeafVibrationScanner.VibrationTimer. A
 * DiagnosticsReporter must be passed to sessionModule before build(). The component puts
 * SessionFactory behind a DoubleCheck, so the timer is created on the first getComponent() and the
 * same one is returned afterwards.
 */
package app.di;

import app.addleaf.LeafVibrationScanner;
import app.addleaf.VibrationTimerFactoryHolder;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent2 {
  public static ComponentBuilder builder() {
    return new ComponentBuilder();
  }

  public static final class ComponentBuilder {
    private DiagnosticsReporter diagnosticsReporter;

    private ComponentBuilder() {

    }

    public ComponentHolder build() {
      // Throws IllegalStateException when sessionModule was never called.
      Preconditions.checkBuilderRequirement(diagnosticsReporter, DiagnosticsReporter.class);
      return new SessionComponentImpl(diagnosticsReporter);
    }

    public ComponentBuilder sessionModule(DiagnosticsReporter diagnosticsReporter) {
      // Null is rejected here with NullPointerException, before build() can see it.
      this.diagnosticsReporter = Preconditions.checkNotNull(diagnosticsReporter);
      return this;
    }
  }

  private static final class SessionComponentImpl implements ComponentHolder {
    private final SessionComponentImpl self = this;

    private Provider<LeafVibrationScanner.VibrationTimer> vibrationTimerProvider;

    private SessionComponentImpl(DiagnosticsReporter diagnosticsReporter) {

      initialize(diagnosticsReporter);
    }

    private void initialize(final DiagnosticsReporter diagnosticsReporter) {
      // DoubleCheck keeps the first value SessionFactory returns and uses locking, so concurrent
      // callers of getComponent() receive the same timer.
      this.vibrationTimerProvider = DoubleCheck.provider(SessionFactory.create(diagnosticsReporter, VibrationTimerFactoryHolder.getInstance()));
    }

    @Override
    public LeafVibrationScanner.VibrationTimer getComponent() {
      return vibrationTimerProvider.get();
    }
  }
}
