package com.fenrolor.epm.model;

import annotations.JsonKey;
import com.google.gson.Gson;
import events.EpmEvent;

/**
 * Timestamped double average; create and typeAdapter both go through AverageValueEvent.
 */
public abstract class AverageEvent implements EpmEvent {

    public static AverageEvent create(long ts, double avg) {
        return new AverageValueEvent(ts, avg);
    }

    public static com.google.gson.TypeAdapter<AverageEvent> typeAdapter(Gson gson) {
            return new AverageValueEvent.AverageValueEventTypeAdapter(gson);
    }

    @Override
    @JsonKey("ts")
    public abstract long getTimestamp();

    @JsonKey("avg")
    public abstract double getAverage();

    @Override
    public AverageEvent withTimestamp(long timestamp) {
        return create(timestamp, getAverage());
    }
}
