package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import events.EpmEvent;
import org.joda.time.LocalTime;

/**
 * Class representing the event that sets a Detection Window (time of day range for detection).
 */
public abstract class DetectionWindowEvent implements EpmEvent {
  /**
   * Creates a new instance of a detection period event
   *
   * @param timestamp       timestamp of the event
   * @param periodNumber    Window number
   * @param startDetection  start of the detection window
   * @param endDetection    end of the detection window
   * @param isDetectionMode whether detection is enabled
   */
  public static DetectionWindowEvent create(
      long timestamp,
      int periodNumber,
      LocalTime startDetection,
      LocalTime endDetection,
      boolean isDetectionMode) {
    // The constructor takes the enabled flag, end, window number, start and then timestamp, unlike
    // this method's order. Start and end are both LocalTime, so swapping them still compiles.
    return new DetectionPeriodEvent(isDetectionMode, endDetection, periodNumber, startDetection, timestamp);
  }

  public static TypeAdapter<DetectionWindowEvent> typeAdapter(Gson gson) {
    return new DetectionPeriodEvent.DetectionPeriodEventAdapter(gson);
  }

  @Override
  public DetectionWindowEvent withTimestamp(long timestamp) {
    // Returns a new event that keeps every field except the timestamp.
    return create(timestamp, getPeriodNumber(), getStartDetection(), getEndDetection(), getEnabled());
  }

  /**
   * The timestamp is keyed "ts" in JSON, not by the getter name.
   */
  @Override
  @SerializedName("ts")
  public abstract long getTimestamp();
  /** Returns the window number. */
  @SerializedName("periodNumber")
  public abstract int getPeriodNumber();
  /** Returns the start of the detection window. */
  @SerializedName("startDetection")
  public abstract LocalTime getStartDetection();
  /** Returns the end of the detection window. */
  @SerializedName("endDetection")
  public abstract LocalTime getEndDetection();
  /** Returns whether detection is enabled. */
  @SerializedName("enabled")
  public abstract boolean getEnabled();
}
