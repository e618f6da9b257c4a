/*
 * Abstract pairing of passive detection settings with used and total memory byte counts; create
 * hands all three to AutoValue_PassiveDetection, which throws NullPointerException when the
 * settings are null.
 */
package com.fenrolor.leaf.model;

public abstract class PassiveDetection {
    public static PassiveDetection create(PassiveDetectionSettings passiveDetectionSettings, int passiveMemoryBytesUsed, int passiveMemoryBytesTotal) {
        return new AutoValue_PassiveDetection(passiveDetectionSettings, passiveMemoryBytesUsed, passiveMemoryBytesTotal);
    }

    public PassiveDetection() {
    }

    public abstract PassiveDetectionSettings getPassiveDetectionSettings();

    public abstract int getPassiveMemoryBytesTotal();

    public abstract int getPassiveMemoryBytesUsed();
}
