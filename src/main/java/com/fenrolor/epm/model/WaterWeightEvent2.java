/*
 * Defines a timestamped load-cell reading with a poured-out flag and sequence number, backed by
 * LoadCellEventValue for both construction and JSON.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import events.EpmEvent;

public abstract class WaterWeightEvent2 implements EpmEvent {

    @Override
    @SerializedName("ts")
    public abstract long getTimestamp();

    @SerializedName("loadCellValue")
    public abstract int getLoadCellValue();

    @SerializedName("pouredOut")
    public abstract boolean isPouredOut();

    @SerializedName("sequenceNumber")
    public abstract int getSequenceNumber();

    public static WaterWeightEvent2 create(long timestamp, boolean pouredOut, int sequenceNumber, int loadCellValue) {
        // LoadCellEventValue takes loadCellValue, pouredOut, sequenceNumber and timestamp in that
        // order, so the arguments are rearranged from this method's parameter order.
        return new LoadCellEventValue(loadCellValue, pouredOut, sequenceNumber, timestamp);
    }

    public static TypeAdapter<WaterWeightEvent2> typeAdapter(Gson gson) {
        return new LoadCellEventValue.LoadCellEventValueAdapter(gson);
    }

    @Override
    public WaterWeightEvent2 withTimestamp(long timestamp) {
        // Arguments follow create's order of timestamp, pouredOut, sequenceNumber and
        // loadCellValue, so each value keeps its meaning in the copy.
        return create(timestamp, isPouredOut(), getSequenceNumber(), getLoadCellValue());
    }
}
