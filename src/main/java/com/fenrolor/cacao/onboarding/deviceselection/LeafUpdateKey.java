/*
 * Value object that pairs a non-null Leaf with a firmware settings id and serves as an
 * OtaLaunchKey whose equality depends on those two fields alone.
 */
package com.fenrolor.cacao.onboarding.deviceselection;

import com.fenrolor.cacao.model.Leaf;

final class LeafUpdateKey extends DeviceSelectionFlowActivity.OtaLaunchKey {
    private final Leaf leaf;

    private final long fwSettingsId;

    LeafUpdateKey(Leaf leaf, long fwSettingsId) {
        // Rejects null at construction, so equals, hashCode and toString never have to guard leaf.
        if (leaf == null) {
            throw new NullPointerException("Null leaf");
        }
        this.leaf = leaf;
        this.fwSettingsId = fwSettingsId;
    }

    @Override
    public long fwSettingsId() {
        return fwSettingsId;
    }

    @Override
    public Leaf leaf2() {
        return leaf;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Matches any OtaLaunchKey through its accessors, not only this class, so another subclass
        // with the same leaf and id counts as equal.
        if (o instanceof DeviceSelectionFlowActivity.OtaLaunchKey) {
            DeviceSelectionFlowActivity.OtaLaunchKey that = (DeviceSelectionFlowActivity.OtaLaunchKey) o;
            return (this.leaf.equals(that.leaf2()))
                    && (this.fwSettingsId == that.fwSettingsId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= leaf.hashCode();
        h *= 1000003;
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves, the same mix
        // Long.hashCode uses.
        h ^= (int) ((fwSettingsId >>> 32) ^ fwSettingsId);
        return h;
    }

    @Override
    public String toString() {
        return "LeafUpdateKey{"
                + "leaf=" + leaf + ", "
                + "fwSettingsId=" + fwSettingsId
                + "}";
    }
}
