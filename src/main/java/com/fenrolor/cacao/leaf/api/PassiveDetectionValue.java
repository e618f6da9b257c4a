/*
 * Immutable PassiveDetectionResult that pairs the settings with the used and total passive memory
 * byte counts. It is compared by content against any PassiveDetectionResult.
 */
package com.fenrolor.cacao.leaf.api;

import com.fenrolor.leaf.model.PassiveDetectionSettings;

final class PassiveDetectionValue extends PassiveDetectionReader.PassiveDetectionResult {
    private final PassiveDetectionSettings passiveDetectionSettings;
    private final int passiveMemoryBytesUsed;
    private final int passiveMemoryBytesTotal;
    PassiveDetectionValue(
            PassiveDetectionSettings passiveDetectionSettings,
            int passiveMemoryBytesUsed,
            int passiveMemoryBytesTotal) {
        // Only the settings are checked for null. The byte counts are primitives, and any int
        // value, negative included, is kept.
        if (passiveDetectionSettings == null) {
            throw new NullPointerException("Null passiveDetectionSettings");
        }
        this.passiveDetectionSettings = passiveDetectionSettings;
        this.passiveMemoryBytesUsed = passiveMemoryBytesUsed;
        this.passiveMemoryBytesTotal = passiveMemoryBytesTotal;
    }

    @Override
    public PassiveDetectionSettings getPassiveDetectionSettings() {
        return passiveDetectionSettings;
    }

    @Override
    public int getPassiveMemoryBytesTotal() {
        return passiveMemoryBytesTotal;
    }

    @Override
    public int getPassiveMemoryBytesUsed() {
        return passiveMemoryBytesUsed;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PassiveDetectionReader.PassiveDetectionResult) {
            PassiveDetectionReader.PassiveDetectionResult that = (PassiveDetectionReader.PassiveDetectionResult) o;
            // The settings are compared with their own equals, and the two counts must match
            // exactly.
            return (this.passiveDetectionSettings.equals(that.getPassiveDetectionSettings()))
                    && (this.passiveMemoryBytesUsed == that.getPassiveMemoryBytesUsed())
                    && (this.passiveMemoryBytesTotal == that.getPassiveMemoryBytesTotal());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= passiveDetectionSettings.hashCode();
        h *= 1000003;
        // Each count is xored in directly after a multiply by 1000003. Because every step
        // multiplies before mixing, swapping the used and total values generally changes the hash.
        h ^= passiveMemoryBytesUsed;
        h *= 1000003;
        h ^= passiveMemoryBytesTotal;
        return h;
    }

    @Override
    public String toString() {
        // The text is labelled Response rather than the type name.
        return "Response{"
                + "passiveDetectionSettings=" + passiveDetectionSettings
                + ", passiveMemoryBytesUsed=" + passiveMemoryBytesUsed
                + ", passiveMemoryBytesTotal=" + passiveMemoryBytesTotal
                + "}";
    }

}
