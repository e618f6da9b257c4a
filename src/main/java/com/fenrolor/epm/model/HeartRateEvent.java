/*
 * Heart-rate sample contract for EpmEvent: a timestamp, a rate, a separate time value and a type
 * string, with Gson names taken from SerializedName. create and typeAdapter both hand out the
 * HeartRateSampleValue implementation.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import events.EpmEvent;

public abstract class HeartRateEvent implements EpmEvent {
  @SerializedName("ts")
  @Override
  public abstract long getTimestamp();

  @SerializedName("heartRate")
  public abstract int getHeartRate();

  @SerializedName("time")
  public abstract long getTime();

  @SerializedName("type")
  public abstract String getType();

  public static HeartRateEvent create(long timestamp, int heartRate, String type, long time) {
    return new HeartRateSampleValue(timestamp, heartRate, type, time);
  }

  public static TypeAdapter<HeartRateEvent> typeAdapter(Gson gson) {
    return new HeartRateSampleValue.JsonAdapter(gson);
  }

  /**
   * Copies every field except the timestamp by passing the getters back through create in its
   * argument order.
   */
  @Override
  public HeartRateEvent withTimestamp(long timestamp) {
    return create(timestamp, getHeartRate(), getType(), getTime());
  }
}
