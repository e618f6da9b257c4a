/*
 * Abstract timestamped voltage reading whose factory and Gson adapter both delegate to
 * VoltageEvent.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import events.EpmEvent;

public abstract class VoltageEvent2 implements EpmEvent {

    public static VoltageEvent2 create(long ts, int voltage) {
        // VoltageEvent takes the arguments in the same order as this factory, timestamp first.
        return new VoltageEvent(ts, voltage);
    }

    public static com.google.gson.TypeAdapter<VoltageEvent2> typeAdapter(Gson gson) {
            return new VoltageEvent.VoltageEventTypeAdapter(gson);
    }

    @Override
    @SerializedName("ts")
    public abstract long getTimestamp();

    @SerializedName("voltage")
    public abstract int getVoltage();

    @Override
    public VoltageEvent2 withTimestamp(long timestamp) {
        return create(timestamp, getVoltage());
    }
}
