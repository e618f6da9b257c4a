/*
 * Immutable TimedCount holding a DateTime and an int step count, with toString labelled
 * StepsPerMinute. The constructor rejects only a null time, since the count is a primitive.
 */
package com.fenrolor.leaf.model;

import org.joda.time.DateTime;

final class AutoValue_StepsPerMinute extends TimedCount {
    private final DateTime time;
    private final int stepCount;

    AutoValue_StepsPerMinute(DateTime time, int stepCount) {
        if (time == null) {
            throw new NullPointerException("Null time");
        } else {
            this.time = time;
            this.stepCount = stepCount;
        }
    }

    public int getCount() {
        return this.stepCount;
    }

    public DateTime getTime() {
        return this.time;
    }

    /**
     * Compares through the TimedCount getters, so any TimedCount subclass with the same time and
     * count is equal; DateTime.equals also compares chronology and zone, so the same instant in
     * two zones does not match.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof TimedCount) {
            TimedCount that = (TimedCount)o;
            return this.time.equals(that.getTime()) && this.stepCount == that.getCount();
        } else {
            return false;
        }
    }

    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.time.hashCode();
        h *= 1000003;
        h ^= this.stepCount;
        return h;
    }

    public String toString() {
        return "StepsPerMinute{time=" + this.time + ", stepCount=" + this.stepCount + "}";
    }
}
