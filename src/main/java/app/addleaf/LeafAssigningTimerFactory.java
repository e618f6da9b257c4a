/*
 * Exposes the VibrationTimer that AssignLeafScreen.Args returns from getCallbacks as an injectable
 * Provider.
 */
package app.addleaf;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class LeafAssigningTimerFactory implements javax.inject.Provider<LeafVibrationScanner.VibrationTimer> {

    private final AssignLeafScreen.Args module;

    public LeafAssigningTimerFactory(AssignLeafScreen.Args module) {
        this.module = module;
    }

    public static LeafVibrationScanner.VibrationTimer provideVibrationTimer(
            AssignLeafScreen.Args instance) {
        LeafVibrationScanner.VibrationTimer result = instance.getCallbacks();
        // Throws if getCallbacks returned null; otherwise each get returns whatever timer the Args
        // currently holds.
        return Preconditions.checkNotNullFromProvides(result);
    }

    public static LeafAssigningTimerFactory create(AssignLeafScreen.Args module) {
        return new LeafAssigningTimerFactory(module);
    }

    @Override
    public LeafVibrationScanner.VibrationTimer get() {
        return provideVibrationTimer(module);
    }
}
