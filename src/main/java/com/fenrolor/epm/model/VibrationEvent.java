/*
 * Abstract timestamped vibration event identified by a pattern number, created and serialized
 * through VibrationEventValue.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import events.EpmEvent;

public abstract class VibrationEvent implements EpmEvent {

    public static VibrationEvent create(long ts, int pattern) {
        // VibrationEventValue takes the timestamp first and the pattern second, the same order as
        // this factory.
        return new VibrationEventValue(ts, pattern);
    }

    public static com.google.gson.TypeAdapter<VibrationEvent> typeAdapter(Gson gson) {
        return new VibrationEventValue.VibrationEventValueAdapter(gson);
    }

    @SerializedName("vibrationPatternNumber")
    public abstract int getVibrationPatternNumber();

    @Override
    @SerializedName("ts")
    public abstract long getTimestamp();

    @Override
    public VibrationEvent withTimestamp(long timestamp) {
        return create(timestamp, getVibrationPatternNumber());
    }
}
