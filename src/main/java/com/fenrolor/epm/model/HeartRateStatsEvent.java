/*
 * Heart-rate statistics event carrying average, minimum and maximum with a timestamp. create and
 * typeAdapter both use the ActivityStatsValue implementation, and Gson names come from
 * SerializedName.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import events.EpmEvent;

public abstract class HeartRateStatsEvent implements EpmEvent {
  @SerializedName("ts")
  @Override
  public abstract long getTimestamp();

  @SerializedName("avg")
  public abstract int getAvg();

  @SerializedName("max")
  public abstract int getMax();

  @SerializedName("min")
  public abstract int getMin();

  public static HeartRateStatsEvent create(long timestamp, int avg, int min, int max) {
    return new ActivityStatsValue(timestamp, avg, min, max);
  }

  public static TypeAdapter<HeartRateStatsEvent> typeAdapter(Gson gson) {
    return new ActivityStatsValue.JsonAdapter(gson);
  }

  /**
   * Rebuilds the event with a new timestamp, passing avg, min and max in create's argument order.
   */
  @Override
  public HeartRateStatsEvent withTimestamp(long timestamp) {
    return create(timestamp, getAvg(), getMin(), getMax());
  }
}
