/*
 * Immutable timestamp with an idle-minute count, exposed as a TimedCount2 whose getCount returns
 * minutesInIdleCount. The time must be non-null; the count is stored without checks.
 */
package com.fenrolor.leaf.model;

import org.joda.time.DateTime;

final class IdleRecordValue extends TimedCount2 {
    private final DateTime time;
    private final int minutesInIdleCount;

    IdleRecordValue(
        DateTime time,
        int minutesInIdleCount) {
        if (time == null) {
            throw new NullPointerException("Null time");
        }
        this.time = time;
        this.minutesInIdleCount = minutesInIdleCount;
    }

    @Override
    public int getCount() {
        return minutesInIdleCount;
    }

    @Override
    public DateTime getTime() {
        return time;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TimedCount2) {
            TimedCount2 that = (TimedCount2) o;
            // Joda-Time DateTime equality compares both the instant and the chronology, including
            // the time zone, so the same moment in two zones does not match.
            return (this.time.equals(that.getTime()))
                && (this.minutesInIdleCount == that.getCount());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= time.hashCode();
        h$ *= 1000003;
        h$ ^= minutesInIdleCount;
        return h$;
    }

    @Override
    public String toString() {
        // The label reads IdleRecord rather than the class name.
        return "IdleRecord{"
            + "time=" + time + ", "
            + "minutesInIdleCount=" + minutesInIdleCount
            + "}";
    }
}
