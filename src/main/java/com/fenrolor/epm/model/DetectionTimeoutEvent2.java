package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import events.EpmEvent;

/** Class that represents the event of sending detection timeouts */
public abstract class DetectionTimeoutEvent2 implements EpmEvent {
  /**
   * Creates a new instance with the specified parameters
   *
   * @param timestamp         when it was sent
   * @param detectionTimeout0 timeout of the first period
   * @param detectionTimeout1 timeout of the second period
   */
  public static DetectionTimeoutEvent2 create(long timestamp,
                                              int detectionTimeout0,
                                              int detectionTimeout1) {
    // The constructor takes both timeouts first and the timestamp last; the two timeouts are int,
    // so swapping them would compile unnoticed.
    return new DetectionTimeoutEvent(detectionTimeout0, detectionTimeout1, timestamp);
  }

  /**
   * Gson handles this type with the DetectionTimeoutEvent adapter.
   */
  public static TypeAdapter<DetectionTimeoutEvent2> typeAdapter(Gson gson) {
    return new DetectionTimeoutEvent.DetectionTimeoutEventAdapter(gson);
  }

  @Override
  public DetectionTimeoutEvent2 withTimestamp(long timestamp) {
    // Returns a new event with the same two timeouts and the given timestamp.
    return create(timestamp, getDetectionTimeout0(), getDetectionTimeout1());
  }

  @Override
  @SerializedName("ts")
  public abstract long getTimestamp();

  /** Returns the timeout of the first period. */
  @SerializedName("detectionTimeout0")
  public abstract int getDetectionTimeout0();

  /** Returns the timeout of the second period. */
  @SerializedName("detectionTimeout1")
  public abstract int getDetectionTimeout1();
}
