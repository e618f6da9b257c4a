/*
 * Builds a new VibrationTimer seeded with the given VibrationState on each call, so each caller
 * gets its own trigger and state.
 */
package app.addleaf;

public final class VibrationTimerFactory
{
    public app.addleaf.LeafVibrationScanner.VibrationTimer newVibrationTimer(
            LeafVibrationScanner.VibrationState initialState)
    {
        return new LeafVibrationScanner.VibrationTimer(initialState);
    }
}
