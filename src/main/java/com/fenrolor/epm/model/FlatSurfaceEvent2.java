/*
 * Defines a timestamped boolean event whose creation, copying and JSON adapter all delegate to
 * BooleanDataEventValue.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import events.EpmEvent;

public abstract class FlatSurfaceEvent2 implements EpmEvent {

    @Override
    @SerializedName("ts")
    public abstract long getTimestamp();

    @SerializedName("data")
    public abstract boolean getData();

    public static FlatSurfaceEvent2 create(long timestamp, boolean data) {
        // BooleanDataEventValue takes the timestamp first and the data flag second, the same order
        // as this method's parameters.
        return new BooleanDataEventValue(timestamp, data);
    }

    public static TypeAdapter<FlatSurfaceEvent2> typeAdapter(Gson gson) {
        return new BooleanDataEventValue.BooleanDataEventValueAdapter(gson);
    }

    @Override
    public FlatSurfaceEvent2 withTimestamp(long timestamp) {
        // Copies through create, so the result is a new event with the same data and the new
        // timestamp.
        return create(timestamp, getData());
    }
}
