/*
 * Immutable TimestampedList that ties one DateTime to a list of MovementsPerMinute entries,
 * returned by getItems. Neither field may be null; equals and hashCode include the whole list, so
 * record identity depends on every per-minute entry and on their order.
 */
package com.fenrolor.leaf.model;

import java.util.List;

import org.joda.time.DateTime;

final class AutoValue_PassiveRecord extends TimestampedList {
    private final DateTime time;
    private final List<MovementsPerMinute> movementsPerMinutes;

    /**
     * The time is checked first, so passing null for both reports Null time. The list is kept by
     * reference, so later changes the caller makes to it show through getItems, equals and
     * hashCode.
     */
    AutoValue_PassiveRecord(DateTime time, List<MovementsPerMinute> movementsPerMinutes) {
        if (time == null) {
            throw new NullPointerException("Null time");
        } else {
            this.time = time;
            if (movementsPerMinutes == null) {
                throw new NullPointerException("Null movementsPerMinutes");
            } else {
                this.movementsPerMinutes = movementsPerMinutes;
            }
        }
    }

    public List<MovementsPerMinute> getItems() {
        return this.movementsPerMinutes;
    }

    public DateTime getTime() {
        return this.time;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof TimestampedList) {
            TimestampedList that = (TimestampedList)o;
            return this.time.equals(that.getTime()) && this.movementsPerMinutes.equals(that.getItems());
        } else {
            return false;
        }
    }

    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.time.hashCode();
        h *= 1000003;
        h ^= this.movementsPerMinutes.hashCode();
        return h;
    }

    public String toString() {
        return "PassiveRecord{time=" + this.time + ", movementsPerMinutes=" + this.movementsPerMinutes + "}";
    }
}
