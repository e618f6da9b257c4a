package com.fenrolor.epm.model;

import annotations.JsonName;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import event.EpmEvent;

/**
 * An event carrying only a timestamp, serialized under key ts.
 */
public abstract class TimestampEvent implements EpmEvent {
    public static TimestampEvent create(long timestamp) {
        return new MovementAwakeEvent(timestamp);
    }

    @Override
    @JsonName("ts")
    public abstract long getTimestamp();

    public static TypeAdapter<TimestampEvent> typeAdapter(Gson gson) {
        return new MovementAwakeEvent.MovementAwakeEventTypeAdapter(gson);
    }

    /**
     * With no other fields, the copy carries only the new timestamp.
     */
    @Override
    public TimestampEvent withTimestamp(long base) {
        return create(base);
    }
}
