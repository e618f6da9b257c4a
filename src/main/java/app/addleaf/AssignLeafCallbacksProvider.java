/*
 * Hands out the VibrationTimer stored in a VibrateLeavesScreen.Args. Both get and the static
 * provideCallbacks read args.getCallbacks() on every call, and they throw NullPointerException
 * through checkNotNullFromProvides when it returns null.
 */
package app.addleaf;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AssignLeafCallbacksProvider implements Provider {
    private final VibrateLeavesScreen.Args args;

    public AssignLeafCallbacksProvider(VibrateLeavesScreen.Args args) {
        this.args = args;
    }

    public static AssignLeafCallbacksProvider create(VibrateLeavesScreen.Args args) {
        return new AssignLeafCallbacksProvider(args);
    }

    public static LeafVibrationScanner.VibrationTimer provideCallbacks(VibrateLeavesScreen.Args args) {
        return Preconditions.checkNotNullFromProvides(args.getCallbacks());
    }

    @Override
    public LeafVibrationScanner.VibrationTimer get() {
        return provideCallbacks(args);
    }

}
