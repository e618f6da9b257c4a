/*
 * Event reporting the minutes spent idle at a timestamp; create and typeAdapter use
 * IdleSampleValue, and create passes minutesInIdle before the timestamp.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import events.EpmEvent;

public abstract class IdleTimeEvent implements EpmEvent {

  @SerializedName("ts")
  @Override
  public abstract long getTimestamp();

  @SerializedName("minutesInIdle")
  public abstract int getMinutesInIdle();

  public static IdleTimeEvent create(long timestamp, int minutesInIdle) {
    return new IdleSampleValue(minutesInIdle, timestamp);
  }

  public static TypeAdapter<IdleTimeEvent> typeAdapter(Gson gson) {
    return new IdleSampleValue.JsonAdapter(gson);
  }

  /**
   * Keeps minutesInIdle and swaps in the given timestamp through create.
   */
  @Override
  public IdleTimeEvent withTimestamp(long timestamp) {
    return IdleTimeEvent.create(timestamp, getMinutesInIdle());
  }
}
