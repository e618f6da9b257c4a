/*
 * Gives access to a LeafVibrationScanner.VibrationTimer through getComponent.
 */
package app.di;

import app.addleaf.LeafVibrationScanner;

public interface ComponentHolder {
    LeafVibrationScanner.VibrationTimer getComponent();
}
