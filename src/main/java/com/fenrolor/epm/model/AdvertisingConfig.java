/*
 * A timestamped set of three advertising integers, mapped by Gson to ts, advertisingInterval,
 * advertisingTimeout and autoAdvertisingInterval. create builds an AdvertisingSettingsEvent,
 * typeAdapter returns that class's nested adapter, and withTimestamp rebuilds the event through
 * create with only the time changed.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import events.EpmEvent;

public abstract class AdvertisingConfig implements EpmEvent {
    public static AdvertisingConfig create(long timestamp, int advertisingInterval, int advertisingTimeout, int autoAdvertisingInterval) {
        // The constructor takes the timestamp after the three intervals, so create moves it from
        // first to last place.
        return new AdvertisingSettingsEvent(advertisingInterval, advertisingTimeout, autoAdvertisingInterval, timestamp);
    }

    @Override
    @SerializedName("ts")
    public abstract long getTimestamp();

    @SerializedName("advertisingInterval")
    public abstract int advertisingInterval();

    @SerializedName("advertisingTimeout")
    public abstract int advertisingTimeout();

    @SerializedName("autoAdvertisingInterval")
    public abstract int autoAdvertisingInterval();

    public static TypeAdapter<AdvertisingConfig> typeAdapter(Gson gson) {
        return new AdvertisingSettingsEvent.AdvertisingSettingsEventTypeAdapter(gson);
    }

    @Override
    public AdvertisingConfig withTimestamp(long base) {
        return create(base, advertisingInterval(), advertisingTimeout(), autoAdvertisingInterval());
    }
}
