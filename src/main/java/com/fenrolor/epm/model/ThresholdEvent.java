package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import events.EpmEvent;

/**
 * Event that communicates the activity thresholds for entering and exiting a state.
 */
public abstract class ThresholdEvent implements EpmEvent {
  /**
   * Creates a new instance of a threshold event
   *
   * @param timestamp timestamp of the event
   * @param enterThresholdSteps step threshold for entering the state
   * @param enterThresholdMinutes time threshold for entering the state
   * @param exitThresholdMovements movement threshold for exiting the state
   * @param exitThresholdMinutes time threshold for exiting the state
   */
  public static ThresholdEvent create(
      long timestamp,
      int enterThresholdSteps,
      int enterThresholdMinutes,
      int exitThresholdMovements,
      int exitThresholdMinutes) {
    // The constructor expects enter minutes, enter steps, exit minutes, exit movements, then
    // timestamp, which differs from this method's order. All four thresholds are int, so a
    // misplaced argument still compiles.
    return new ActivityThresholdEvent(enterThresholdMinutes, enterThresholdSteps, exitThresholdMinutes, exitThresholdMovements, timestamp);
  }

  /**
   * Gson reads and writes this type with the ActivityThresholdEvent adapter.
   */
  public static TypeAdapter<ThresholdEvent> typeAdapter(Gson gson) {
    return new ActivityThresholdEvent.ActivityThresholdEventAdapter(gson);
  }

  @Override
  public ThresholdEvent withTimestamp(long timestamp) {
    // Builds a new event with only the timestamp replaced; the four thresholds are copied
    // unchanged.
    return create(timestamp, getEnterThresholdSteps(), getEnterThresholdMinutes(), getExitThresholdMovements(), getExitThresholdMinutes());
  }

  @Override
  @SerializedName("ts")
  public abstract long getTimestamp();
  /**
   *
   * Returns:
   * step threshold for entering the state
   *
   */
  @SerializedName("enterThresholdSteps")
  public abstract int getEnterThresholdSteps();
  /**
   *
   * Returns:
   * time threshold for entering the state
   *
   */
  @SerializedName("enterThresholdMinutes")
  public abstract int getEnterThresholdMinutes();
  /**
   *
   * Returns:
   * movement threshold for exiting the state
   *
   */
  @SerializedName("exitThresholdMovements")
  public abstract int getExitThresholdMovements();
  /**
   *
   * Returns:
   * time threshold for exiting the state
   *
   */
  @SerializedName("exitThresholdMinutes")
  public abstract int getExitThresholdMinutes();
}
