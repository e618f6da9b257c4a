/*
 * Abstract timestamped average sample whose construction and Gson serialization both go through
 * AverageEventValue.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import events.EpmEvent;

public abstract class AverageSample implements EpmEvent {

    public static AverageSample create(long ts, double avg) {
        return new AverageEventValue(ts, avg);
    }

    public static com.google.gson.TypeAdapter<AverageSample> typeAdapter(Gson gson) {
            return new AverageEventValue.AverageEventValueAdapter(gson);
    }

    @Override
    @SerializedName("ts")
    public abstract long getTimestamp();

    @SerializedName("avg")
    public abstract double getAverage();

    @Override
    public AverageSample withTimestamp(long timestamp) {
        return create(timestamp, getAverage());
    }
}
