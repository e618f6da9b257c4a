/*
 * Supplies the VibrationTimer held by a LeafConnectingScreen.ConnectingPresenterModule as the
 * callbacks binding. provideCallbacks reads module.getTimer() and throws NullPointerException
 * through checkNotNullFromProvides when it returns null.
 */
package app.addleaf;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Reads callbacks from LeafConnectingScreen.ConnectingPresenterModule on every get. Nothing is cached
 * here.
 */
public final class VibrateLeavesCallbacksProvider implements Provider {
    private final LeafConnectingScreen.ConnectingPresenterModule module;

    public VibrateLeavesCallbacksProvider(LeafConnectingScreen.ConnectingPresenterModule module) {
        this.module = module;
    }

    public static VibrateLeavesCallbacksProvider create(LeafConnectingScreen.ConnectingPresenterModule module) {
        return new VibrateLeavesCallbacksProvider(module);
    }

    /**
     * Static so that the same lookup can run without a provider instance.
     */
    public static LeafVibrationScanner.VibrationTimer provideCallbacks(LeafConnectingScreen.ConnectingPresenterModule module) {
        return Preconditions.checkNotNullFromProvides(module.getTimer());
    }

    @Override
    public LeafVibrationScanner.VibrationTimer get() {
        return provideCallbacks(module);
    }
    
}
