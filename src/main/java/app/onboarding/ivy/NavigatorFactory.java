/*
 * Supplies the VibrationTimer that VibrateNextIvyModule.getCallbacks() returns, read again from
 * the module on each get().
 */
package app.onboarding.ivy;

import app.addleaf.LeafVibrationScanner.VibrationTimer;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NavigatorFactory implements Provider<VibrationTimer> {
    private final VibrateNextIvyScreen.VibrateNextIvyModule module;

    public NavigatorFactory(VibrateNextIvyScreen.VibrateNextIvyModule module) {
        this.module = module;
    }

    public static NavigatorFactory create(VibrateNextIvyScreen.VibrateNextIvyModule module) {
        return new NavigatorFactory(module);
    }

    public static VibrationTimer provideNavigator(VibrateNextIvyScreen.VibrateNextIvyModule module) {
        // checkNotNullFromProvides makes a null VibrationTimer fail here with a
        // NullPointerException rather than reach whatever depends on it.
        return Preconditions.checkNotNullFromProvides(module.getCallbacks());
    }

    @Override
    public VibrationTimer get() {
        return provideNavigator(module);
    }
}
