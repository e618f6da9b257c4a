/*
 * Provides a new VibrationTimerFactory on each get, while the holder itself is a single lazily
 * created instance.
 */
package app.addleaf;

public final class VibrationTimerFactoryHolder implements javax.inject.Provider<VibrationTimerFactory> {

    /**
     * Class initialization creates INSTANCE once, on first access from getInstance.
     */
    private static final class SingletonHolder {

        private static final VibrationTimerFactoryHolder INSTANCE = new VibrationTimerFactoryHolder();
    }

    public static VibrationTimerFactoryHolder getInstance() {
        return VibrationTimerFactoryHolder.SingletonHolder.INSTANCE;
    }

    public static app.addleaf.VibrationTimerFactory newVibrationTimerFactory() {
        return new VibrationTimerFactory();
    }

    @Override
    public app.addleaf.VibrationTimerFactory get() {
        // A new factory per call, not a shared one.
        return newVibrationTimerFactory();
    }
}
