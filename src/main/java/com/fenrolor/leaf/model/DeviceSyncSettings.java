/*
 * Serializable mutable bean grouping two DeviceModeSettings, named active and resting, with a
 * ConfidenceLevel. Its equals and hashCode delegate to those nested objects, so two instances
 * match when each part matches under its own rules.
 */
package com.fenrolor.leaf.model;

import java.io.Serializable;
import java.util.Objects;

@SuppressWarnings({"unused", "WeakerAccess"})
public class DeviceSyncSettings implements Serializable {

    private DeviceModeSettings dmsActive;
    private DeviceModeSettings dmsResting;
    private ConfidenceLevel confidenceLevel;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof rather than getClass, unlike DeviceModeSettings, so a subclass can
        // compare equal.
        if (!(o instanceof DeviceSyncSettings)) {
            return false;
        }
        DeviceSyncSettings that = (DeviceSyncSettings) o;
        // Objects.equals accepts null parts; when both parts are non-null it calls the nested
        // equals, and ConfidenceLevel.equals needs this side's percentage to be set.
        return !(!Objects.equals(getDmsActive(), that.getDmsActive()) ||
            !Objects.equals(getDmsResting(), that.getDmsResting()) ||
            !Objects.equals(getConfidenceLevel(), that.getConfidenceLevel()));

    }

    public ConfidenceLevel getConfidenceLevel() {
        return confidenceLevel;
    }

    public DeviceModeSettings getDmsActive() {
        return dmsActive;
    }

    public DeviceModeSettings getDmsResting() {
        return dmsResting;
    }

    @Override
    public int hashCode() {
        // Nested hashCodes are combined in the same order as equals.
        return Objects.hash(getDmsActive(), getDmsResting(), getConfidenceLevel());
    }

    public void setConfidenceLevel(ConfidenceLevel confidenceLevel) {
        this.confidenceLevel = confidenceLevel;
    }

    public void setDmsActive(DeviceModeSettings dmsActive) {
        this.dmsActive = dmsActive;
    }

    public void setDmsResting(DeviceModeSettings dmsResting) {
        this.dmsResting = dmsResting;
    }

    @Override
    public String toString() {
        return "DeviceSyncSettings{" +
            ", dmsActive=" + dmsActive +
            ", dmsResting=" + dmsResting +
            ", confidenceLevel=" + confidenceLevel +
            '}';
    }
}
