/*
 * A value class pairing a date with a timestamp, both longs, whose equals, hashCode and toString
 * cover both fields.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

abstract class DateChangedEvent extends DateChangedEvent2 {
    private final long date;
    private final long timestamp;

    DateChangedEvent(long date, long timestamp) {
        this.date = date;
        this.timestamp = timestamp;
    }

    @Override
    @SerializedName("ts")
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    @SerializedName("date")
    public long getDate() {
        return this.date;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (obj == this) {
            return true;
        }
        // The comparison is against the DateChangedEvent2 type, so any instance of it with a
        // matching date and timestamp counts as equal.
        if (!(obj instanceof DateChangedEvent2)) {
            return false;
        }
        DateChangedEvent2 dateChangedEvent = (DateChangedEvent2) obj;
        if (this.date != dateChangedEvent.getDate() || this.timestamp != dateChangedEvent.getTimestamp()) {
            result = false;
        }
        return result;
    }

    @Override
    public int hashCode() {
        long dateValue = this.date;
        // Each long is folded to an int by XORing its high and low halves; for example,
        // 0x100000002 folds to 1 ^ 2 = 3. The date is mixed with 1000003 first, and then the
        // folded timestamp is XORed in.
        int hash = (((int) (dateValue ^ (dateValue >>> 32))) ^ 1000003) * 1000003;
        long time = this.timestamp;
        return ((int) (time ^ (time >>> 32))) ^ hash;
    }

    @Override
    public String toString() {
        return "DateChangedEvent{date=" + this.date + ", timestamp=" + this.timestamp + "}";
    }
}
