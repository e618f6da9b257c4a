/*
 * Holds one immutable pair of a Joda DateTime and an int movement count, created through
 * MovementsPerMinute.create. The constructor fixes both fields once, and equals, hashCode and
 * toString all read them in the same time-then-count order, so equal values always hash alike.
 */
package com.fenrolor.leaf.model;

import org.joda.time.DateTime;

final class AutoValue_MovementsPerMinute extends MovementsPerMinute {
    private final DateTime time;
    private final int movementCount;

    AutoValue_MovementsPerMinute(DateTime time, int movementCount) {
        if (time == null) {
            throw new NullPointerException("Null time");
        } else {
            this.time = time;
            this.movementCount = movementCount;
        }
    }

    public int getMovementCount() {
        return this.movementCount;
    }

    public DateTime getTime() {
        return this.time;
    }

    /**
     * Matches any MovementsPerMinute through its getters, so an instance of another subclass with
     * the same time and count also counts as equal.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof MovementsPerMinute) {
            MovementsPerMinute that = (MovementsPerMinute)o;
            return this.time.equals(that.getTime()) && this.movementCount == that.getMovementCount();
        } else {
            return false;
        }
    }

    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.time.hashCode();
        h *= 1000003;
        h ^= this.movementCount;
        return h;
    }

    public String toString() {
        return "MovementsPerMinute{time=" + this.time + ", movementCount=" + this.movementCount + "}";
    }
}
