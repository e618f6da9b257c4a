/*
 * A value class pairing a timestamp with a boolean data flag, giving equals, hashCode and toString
 * over both fields.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

abstract class FlatSurfaceEvent extends FlatSurfaceEvent2 {
    private final boolean data;
    private final long timestamp;

    FlatSurfaceEvent(long timestamp, boolean data) {
        this.timestamp = timestamp;
        this.data = data;
    }

    @Override
    @SerializedName("ts")
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    @SerializedName("data")
    public boolean getData() {
        return this.data;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (obj == this) {
            return true;
        }
        // Equality is checked against FlatSurfaceEvent2, so any implementation with the same
        // timestamp and flag is equal.
        if (!(obj instanceof FlatSurfaceEvent2)) {
            return false;
        }
        FlatSurfaceEvent2 flatSurfaceEvent = (FlatSurfaceEvent2) obj;
        if (this.timestamp != flatSurfaceEvent.getTimestamp() || this.data != flatSurfaceEvent.getData()) {
            result = false;
        }
        return result;
    }

    @Override
    public int hashCode() {
        long time = this.timestamp;
        // The flag contributes 1231 for true and 1237 for false, the same constants
        // Boolean.hashCode uses, and this is XORed into the timestamp folded to an int and mixed
        // with 1000003.
        return (this.data ? 1231 : 1237) ^ ((((int) (time ^ (time >>> 32))) ^ 1000003) * 1000003);
    }

    @Override
    public String toString() {
        return "FlatSurfaceEvent{timestamp=" + this.timestamp + ", data=" + this.data + "}";
    }
}
