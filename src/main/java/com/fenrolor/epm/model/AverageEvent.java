/*
 * Abstract timestamped average whose factory and Gson adapter both delegate to AverageValueEvent,
 * so that class decides the concrete layout.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import events.EpmEvent;

public abstract class AverageEvent implements EpmEvent {

    public static AverageEvent create(long ts, double avg) {
        return new AverageValueEvent(ts, avg);
    }

    public static com.google.gson.TypeAdapter<AverageEvent> typeAdapter(Gson gson) {
            return new AverageValueEvent.AverageValueEventTypeAdapter(gson);
    }

    @Override
    @SerializedName("ts")
    public abstract long getTimestamp();

    @SerializedName("avg")
    public abstract double getAverage();

    @Override
    public AverageEvent withTimestamp(long timestamp) {
        return create(timestamp, getAverage());
    }
}
