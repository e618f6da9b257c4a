/*
 * Keeps one VibrationState and passes it to the VibrationTimerFactory given to reportWith, so
 * every timer it creates shares that state.
 */
package app.di;

import app.addleaf.LeafVibrationScanner;
import app.addleaf.VibrationTimerFactory;

public class DiagnosticsReporter {

    private final LeafVibrationScanner.VibrationState diagnostics;

    public DiagnosticsReporter(LeafVibrationScanner.VibrationState diagnostics) {
        this.diagnostics = diagnostics;
    }

    LeafVibrationScanner.VibrationTimer reportWith(VibrationTimerFactory vibrationTimerFactory) {
        return vibrationTimerFactory.newVibrationTimer(diagnostics);
    }

}
