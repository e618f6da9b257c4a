/*
 * Immutable StepHistory pairing a DateTime and an int total with a list of TimedCount per-minute
 * entries. getCount returns the total and getCounts the list; equals and hashCode cover all three
 * fields in time, total, list order.
 */
package com.fenrolor.leaf.model;

import java.util.List;

import org.joda.time.DateTime;

final class AutoValue_StepRecord extends StepHistory {
    private final DateTime time;
    private final int totalSteps;
    private final List<TimedCount> stepsPerMinutes;

    /**
     * The total is stored as given; nothing here derives it from the list. Null checks run on the
     * time first, then on the list, and the list is kept by reference.
     */
    AutoValue_StepRecord(DateTime time, int totalSteps, List<TimedCount> stepsPerMinutes) {
        if (time == null) {
            throw new NullPointerException("Null time");
        } else {
            this.time = time;
            this.totalSteps = totalSteps;
            if (stepsPerMinutes == null) {
                throw new NullPointerException("Null stepsPerMinutes");
            } else {
                this.stepsPerMinutes = stepsPerMinutes;
            }
        }
    }

    public List<TimedCount> getCounts() {
        return this.stepsPerMinutes;
    }

    public DateTime getTime() {
        return this.time;
    }

    public int getCount() {
        return this.totalSteps;
    }

    /**
     * An empty list is allowed and equals any other empty list.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof StepHistory) {
            StepHistory that = (StepHistory)o;
            return this.time.equals(that.getTime()) && this.totalSteps == that.getCount() && this.stepsPerMinutes.equals(that.getCounts());
        } else {
            return false;
        }
    }

    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.time.hashCode();
        h *= 1000003;
        h ^= this.totalSteps;
        h *= 1000003;
        h ^= this.stepsPerMinutes.hashCode();
        return h;
    }

    public String toString() {
        return "StepRecord{time=" + this.time + ", totalSteps=" + this.totalSteps + ", stepsPerMinutes=" + this.stepsPerMinutes + "}";
    }
}
