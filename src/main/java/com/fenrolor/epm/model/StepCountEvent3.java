/*
 * Abstract step-count event whose create factory and typeAdapter both hand out StepCountEvent
 * implementations; withTimestamp builds a new event through create instead of changing this one.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import events.EpmEvent;

public abstract class StepCountEvent3 implements EpmEvent {
  /**
   * The argument order flips: create takes the timestamp first, while the constructor takes the
   * step count first.
   */
  public static StepCountEvent3 create(long timestamp, int stepCount) {
    return new StepCountEvent(stepCount, timestamp);
  }

  public static TypeAdapter<StepCountEvent3> typeAdapter(Gson gson) {
    return new StepCountEvent.StepCountEventAdapter(gson);
  }

  @Override
  public StepCountEvent3 withTimestamp(long timestamp) {
    // Keeps the current step count and replaces only the timestamp.
    return create(timestamp, getStepCount());
  }

  @Override
  @SerializedName("ts")
  public abstract long getTimestamp();
  /**
   *
   * Returns:
   * step count
   *
   */
  @SerializedName("stepCount")
  public abstract int getStepCount();
}
