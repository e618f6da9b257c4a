/*
 * Abstract timestamped load-cell reading whose factory and Gson adapter both come from
 * LoadCellEvent.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import events.EpmEvent;

public abstract class LoadCellEvent2 implements EpmEvent {

    public static LoadCellEvent2 create(long ts, int loadCellValue) {
        // LoadCellEvent takes the value before the timestamp, the reverse of this factory's
        // parameter order.
        return new LoadCellEvent(loadCellValue, ts);
    }

    public static com.google.gson.TypeAdapter<LoadCellEvent2> typeAdapter(Gson gson) {
            return new LoadCellEvent.LoadCellEventTypeAdapter(gson);
    }

    @Override
    @SerializedName("ts")
    public abstract long getTimestamp();

    @SerializedName("loadCellValue")
    public abstract int getLoadCellValue();

    @Override
    public LoadCellEvent2 withTimestamp(long timestamp) {
        return create(timestamp, getLoadCellValue());
    }
}
