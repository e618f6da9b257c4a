/*
 * Defines a timestamped event with average, minimum and maximum values, delegating creation and
 * JSON handling to StatsSampleValue.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import events.EpmEvent;

public abstract class HeartRateEvent3 implements EpmEvent {

    @Override
    @SerializedName("ts")
    public abstract long getTimestamp();

    @SerializedName("avg")
    public abstract int getAvg();

    @SerializedName("max")
    public abstract int getMax();

    @SerializedName("min")
    public abstract int getMin();

    /**
     * Parameters come in the order timestamp, avg, min, max, which StatsSampleValue's constructor
     * also takes.
     */
    public static HeartRateEvent3 create(long timestamp, int avg, int min, int max) {
        return new StatsSampleValue(timestamp, avg, min, max);
    }

    public static TypeAdapter<HeartRateEvent3> typeAdapter(Gson gson) {
        return new StatsSampleValue.JsonAdapter(gson);
    }

    @Override
    public HeartRateEvent3 withTimestamp(long timestamp) {
        // Passes min before max to match create's parameter order, which differs from the order
        // the getters are declared.
        return create(timestamp, getAvg(), getMin(), getMax());
    }
}
