/*
 * An event that carries only its timestamp, serialized by Gson as ts. create and withTimestamp
 * both build an AutoValue_MovementAwakeEvent, so changing the time yields a new object.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import events.EpmEvent;

public abstract class TimestampEvent implements EpmEvent {
    public static TimestampEvent create(long timestamp) {
        return new AutoValue_MovementAwakeEvent(timestamp);
    }

    @Override
    @SerializedName("ts")
    public abstract long getTimestamp();

    public static TypeAdapter<TimestampEvent> typeAdapter(Gson gson) {
        return new AutoValue_MovementAwakeEvent.MovementAwakeEventTypeAdapter(gson);
    }

    @Override
    public TimestampEvent withTimestamp(long base) {
        return create(base);
    }
}
