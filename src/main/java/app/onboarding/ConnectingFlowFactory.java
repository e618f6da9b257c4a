/*
 * Exposes the VibrationTimer held by TimeScanningModule as an injectable dependency. Both get()
 * and the static provideConnectingFlow read module.getScanSession(), and both fail with
 * NullPointerException if it returns null.
 */
package app.onboarding;

import app.addleaf.LeafVibrationScanner.VibrationTimer;
import app.onboarding.TimeScanningScreen.TimeScanningModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ConnectingFlowFactory implements Provider<VibrationTimer> {
    private final TimeScanningModule module;

    public ConnectingFlowFactory(TimeScanningModule module) {
        this.module = module;
    }

    public static ConnectingFlowFactory create(TimeScanningModule module) {
        return new ConnectingFlowFactory(module);
    }

    public static VibrationTimer provideConnectingFlow(TimeScanningModule module) {
        return Preconditions.checkNotNullFromProvides(module.getScanSession());
    }

    @Override
    public VibrationTimer get() {
        // Nothing is cached here; each call asks the module again.
        return provideConnectingFlow(module);
    }
}
