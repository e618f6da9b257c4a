/*
 * A three-axis sample with a timestamp, read through abstract accessors that Gson maps to ts, x, y
 * and z. create builds the concrete AutoValue_LeafPositionEvent, typeAdapter returns that class's
 * nested adapter, and withTimestamp rebuilds the sample through create.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import events.EpmEvent;

public abstract class AccelerometerSample implements EpmEvent {
    public static AccelerometerSample create(long timestamp, int x, int y, int z) {
        return new AutoValue_LeafPositionEvent(timestamp, x, y, z);
    }

    @Override
    @SerializedName("ts")
    public abstract long getTimestamp();

    @SerializedName("x")
    public abstract int xAxis();

    @SerializedName("y")
    public abstract int yAxis();

    @SerializedName("z")
    public abstract int zAxis();

    public static TypeAdapter<AccelerometerSample> typeAdapter(Gson gson) {
        return new AutoValue_LeafPositionEvent.LeafPositionEventTypeAdapter(gson);
    }

    @Override
    public AccelerometerSample withTimestamp(long base) {
        // Only the timestamp changes; the three axis values are copied into a new instance made by
        // create.
        return create(base, xAxis(), yAxis(), zAxis());
    }
}
