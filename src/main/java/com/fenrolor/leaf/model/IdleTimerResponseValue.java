/*
 * Immutable triple exposed through DatedValues: getValue returns enterMinutesThreshold, getDate
 * returns lastIdleDate and getOtherValue returns lastIdleLengthInMinutes. Only the date is
 * null-checked; the two ints are stored as given.
 */
package com.fenrolor.leaf.model;

import java.util.Date;

final class IdleTimerResponseValue extends DatedValues {
    private final int enterMinutesThreshold;
    private final Date lastIdleDate;
    private final int lastIdleLengthInMinutes;

    IdleTimerResponseValue(
        int enterMinutesThreshold,
        Date lastIdleDate,
        int lastIdleLengthInMinutes) {
        // The threshold is assigned before the date check, but a null date still throws inside the
        // constructor, so no object is returned half-built.
        this.enterMinutesThreshold = enterMinutesThreshold;
        if (lastIdleDate == null) {
            throw new NullPointerException("Null lastIdleDate");
        }
        this.lastIdleDate = lastIdleDate;
        this.lastIdleLengthInMinutes = lastIdleLengthInMinutes;
    }

    @Override
    public int getValue() {
        return enterMinutesThreshold;
    }

    /**
     * Returns the held Date reference itself, so changes made through it are seen by this object's
     * equals and hashCode.
     */
    @Override
    public Date getDate() {
        return lastIdleDate;
    }

    @Override
    public int getOtherValue() {
        return lastIdleLengthInMinutes;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof DatedValues) {
            DatedValues that = (DatedValues) o;
            // Any DatedValues that matches on all three getters is equal; Date equality compares
            // milliseconds.
            return (this.enterMinutesThreshold == that.getValue())
                && (this.lastIdleDate.equals(that.getDate()))
                && (this.lastIdleLengthInMinutes == that.getOtherValue());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= enterMinutesThreshold;
        h$ *= 1000003;
        h$ ^= lastIdleDate.hashCode();
        h$ *= 1000003;
        h$ ^= lastIdleLengthInMinutes;
        return h$;
    }

    @Override
    public String toString() {
        return "IdleTimerResponse{"
            + "enterMinutesThreshold=" + enterMinutesThreshold + ", "
            + "lastIdleDate=" + lastIdleDate + ", "
            + "lastIdleLengthInMinutes=" + lastIdleLengthInMinutes
            + "}";
    }
}
