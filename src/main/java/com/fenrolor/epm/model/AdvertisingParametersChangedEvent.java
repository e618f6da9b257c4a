/*
 * Value holder for an advertising-configuration change event. It stores the interval, timeout,
 * auto interval and a timestamp, and Gson serializes them under the names in SerializedName, with
 * ts for the timestamp. Equality and hashing cover all four values and accept any
 * AdvertisingConfig as the other side.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

/** Advertising parameters changed event. */
abstract class AdvertisingParametersChangedEvent extends AdvertisingConfig {

  private final int advertisingInterval;
  private final int advertisingTimeout;
  private final int autoAdvertisingInterval;
  private final long timestamp;

  AdvertisingParametersChangedEvent(
      int advertisingInterval, int advertisingTimeout, int autoAdvertisingInterval, long timestamp) {
    this.advertisingInterval = advertisingInterval;
    this.advertisingTimeout = advertisingTimeout;
    this.autoAdvertisingInterval = autoAdvertisingInterval;
    this.timestamp = timestamp;
  }

  @SerializedName("ts")
  @Override
  public long getTimestamp() {
    return timestamp;
  }

  @SerializedName("advertisingInterval")
  @Override
  public int advertisingInterval() {
    return advertisingInterval;
  }

  @SerializedName("advertisingTimeout")
  @Override
  public int advertisingTimeout() {
    return advertisingTimeout;
  }

  @SerializedName("autoAdvertisingInterval")
  @Override
  public int autoAdvertisingInterval() {
    return autoAdvertisingInterval;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matching uses the AdvertisingConfig getters, so another implementation with the same four
    // values, timestamp included, is equal.
    if (o instanceof AdvertisingConfig) {
      AdvertisingConfig that = (AdvertisingConfig) o;
      return advertisingInterval == that.advertisingInterval()
          && advertisingTimeout == that.advertisingTimeout()
          && autoAdvertisingInterval == that.autoAdvertisingInterval()
          && timestamp == that.getTimestamp();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The three ints combine in int arithmetic, which wraps on overflow, and only the result is
    // widened to long.
    long h = (((advertisingInterval ^ 0xf4243) * 1000003 ^ advertisingTimeout) * 1000003
        ^ autoAdvertisingInterval) * 1000003;
    // timestamp ^ timestamp >>> 32 folds the high half into the low half, and the cast keeps the
    // low 32 bits. For example, timestamp 1L << 32 folds to (1L << 32) ^ 1, which changes only the
    // lowest bit of h.
    return (int) (h ^ (timestamp ^ timestamp >>> 32));
  }

  @Override
  public String toString() {
    return "AdvertisingParametersChangedEvent{advertisingInterval=" + advertisingInterval
        + ", advertisingTimeout=" + advertisingTimeout
        + ", autoAdvertisingInterval=" + autoAdvertisingInterval + ", timestamp=" + timestamp + "}";
  }
}
