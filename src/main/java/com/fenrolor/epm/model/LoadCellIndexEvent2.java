/*
 * Abstract timestamped load-cell reading tagged with an index, built and serialized through
 * LoadCellIndexEvent.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import events.EpmEvent;

public abstract class LoadCellIndexEvent2 implements EpmEvent {

    public static LoadCellIndexEvent2 create(long ts, int index, int loadCellValue) {
        // The arguments are passed reversed as (loadCellValue, index, ts). Both int parameters sit
        // side by side, so swapping them would still compile.
        return new LoadCellIndexEvent(loadCellValue, index, ts);
    }

    public static com.google.gson.TypeAdapter<LoadCellIndexEvent2> typeAdapter(Gson gson) {
            return new LoadCellIndexEvent.LoadCellIndexEventTypeAdapter(gson);
    }

    @Override
    @SerializedName("ts")
    public abstract long getTimestamp();

    @SerializedName("loadCellValue")
    public abstract int getLoadCellValue();

    @SerializedName("index")
    public abstract int getIndex();

    @Override
    public LoadCellIndexEvent2 withTimestamp(long timestamp) {
        return create(timestamp, getIndex(), getLoadCellValue());
    }
}
