/*
 * Defines a timestamped worn or not-worn event whose creation, copying and JSON adapter delegate
 * to WasWornEventValue.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import events.EpmEvent;

public abstract class WornNotWornEvent2 implements EpmEvent {

    @Override
    @SerializedName("ts")
    public abstract long getTimestamp();

    @SerializedName("wasWorn")
    public abstract boolean isWasWorn();

    public static WornNotWornEvent2 create(long timestamp, boolean wasWorn) {
        // WasWornEventValue's constructor takes the timestamp and then the flag, matching this
        // method's parameters.
        return new WasWornEventValue(timestamp, wasWorn);
    }

    public static TypeAdapter<WornNotWornEvent2> typeAdapter(Gson gson) {
        return new WasWornEventValue.WasWornEventValueAdapter(gson);
    }

    @Override
    public WornNotWornEvent2 withTimestamp(long timestamp) {
        // Returns a new event with the same worn flag and the given timestamp; this instance stays
        // unchanged.
        return create(timestamp, isWasWorn());
    }
}
