package com.fenrolor.epm.model;

import annotations.JsonName;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import event.EpmEvent;

/**
 * An accelerometer reading, serialized under keys ts, x, y and z.
 */
public abstract class AccelerometerSample implements EpmEvent {
    public static AccelerometerSample create(long timestamp, int x, int y, int z) {
        return new LeafPositionEvent(timestamp, x, y, z);
    }

    @Override
    @JsonName("ts")
    public abstract long getTimestamp();

    @JsonName("x")
    public abstract int xAxis();

    @JsonName("y")
    public abstract int yAxis();

    @JsonName("z")
    public abstract int zAxis();

    public static TypeAdapter<AccelerometerSample> typeAdapter(Gson gson) {
        return new LeafPositionEvent.LeafPositionEventTypeAdapter(gson);
    }

    /**
     * Builds a new sample through create with the given timestamp and the same axis values.
     */
    @Override
    public AccelerometerSample withTimestamp(long base) {
        return create(base, xAxis(), yAxis(), zAxis());
    }
}
