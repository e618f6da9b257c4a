/*
 * Immutable snapshot combining passive detection settings with two int memory counters, used bytes
 * and total bytes, created through PassiveDetection.create. Only the settings reference can be
 * null, so the constructor checks it alone; equals and hashCode then delegate to
 * PassiveDetectionSettings for that field.
 */
package com.fenrolor.leaf.model;

final class AutoValue_PassiveDetection extends PassiveDetection {
    private final PassiveDetectionSettings passiveDetectionSettings;
    private final int passiveMemoryBytesUsed;
    private final int passiveMemoryBytesTotal;

    /**
     * The two byte counts are stored as given, with no range check between them.
     */
    AutoValue_PassiveDetection(PassiveDetectionSettings passiveDetectionSettings, int passiveMemoryBytesUsed, int passiveMemoryBytesTotal) {
        if (passiveDetectionSettings == null) {
            throw new NullPointerException("Null passiveDetectionSettings");
        } else {
            this.passiveDetectionSettings = passiveDetectionSettings;
            this.passiveMemoryBytesUsed = passiveMemoryBytesUsed;
            this.passiveMemoryBytesTotal = passiveMemoryBytesTotal;
        }
    }

    public PassiveDetectionSettings getPassiveDetectionSettings() {
        return this.passiveDetectionSettings;
    }

    public int getPassiveMemoryBytesTotal() {
        return this.passiveMemoryBytesTotal;
    }

    public int getPassiveMemoryBytesUsed() {
        return this.passiveMemoryBytesUsed;
    }

    /**
     * Settings are compared with PassiveDetectionSettings.equals, which matches field by field, so
     * two snapshots built from separate but identical settings objects are equal.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof PassiveDetection) {
            PassiveDetection that = (PassiveDetection)o;
            return this.passiveDetectionSettings.equals(that.getPassiveDetectionSettings()) && this.passiveMemoryBytesUsed == that.getPassiveMemoryBytesUsed() && this.passiveMemoryBytesTotal == that.getPassiveMemoryBytesTotal();
        } else {
            return false;
        }
    }

    /**
     * Folds the three fields in declaration order, multiplying by 1000003 before each XOR; the
     * settings hash comes from its mutable fields, so changing them later changes this hash too.
     */
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.passiveDetectionSettings.hashCode();
        h *= 1000003;
        h ^= this.passiveMemoryBytesUsed;
        h *= 1000003;
        h ^= this.passiveMemoryBytesTotal;
        return h;
    }

    public String toString() {
        return "PassiveDetection{passiveDetectionSettings=" + this.passiveDetectionSettings + ", passiveMemoryBytesUsed=" + this.passiveMemoryBytesUsed + ", passiveMemoryBytesTotal=" + this.passiveMemoryBytesTotal + "}";
    }
}
