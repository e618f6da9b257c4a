/*
 * Exposes the VibrationTimer returned by ConnectingModule.provideState() for injection. It mirrors
 * ConnectingFlowFactory but reads from the connecting-state module instead of the scanning module.
 */
package app.onboarding;

import app.addleaf.LeafVibrationScanner.VibrationTimer;
import app.onboarding.TimeConnectingState.ConnectingModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ConnectingFlowFactory2 implements Provider<VibrationTimer> {
    private final ConnectingModule module;

    public ConnectingFlowFactory2(ConnectingModule module) {
        this.module = module;
    }

    public static ConnectingFlowFactory2 create(ConnectingModule module) {
        return new ConnectingFlowFactory2(module);
    }

    public static VibrationTimer provideConnectingFlow(ConnectingModule module) {
        // A null from provideState() is rejected with NullPointerException instead of reaching
        // consumers of the timer.
        return Preconditions.checkNotNullFromProvides(module.provideState());
    }

    @Override
    public VibrationTimer get() {
        return provideConnectingFlow(module);
    }
}
