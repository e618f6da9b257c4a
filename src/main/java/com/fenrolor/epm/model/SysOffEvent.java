/*
 * Event reporting that the system turned off, with a timestamp and an int reason code. create and
 * typeAdapter use SysOffEvent2, and ReasonCode names the known codes.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import events.EpmEvent;

public abstract class SysOffEvent implements EpmEvent {

  @SerializedName("ts")
  @Override
  public abstract long getTimestamp();

  @SerializedName("reasonCode")
  public abstract int getReasonCode();

  public static SysOffEvent create(long timestamp, int reasonCode) {
    return new SysOffEvent2(timestamp, reasonCode);
  }

  public static TypeAdapter<SysOffEvent> typeAdapter(Gson gson) {
    return new SysOffEvent2.SysOffEventTypeAdapter(gson);
  }

  @Override
  public SysOffEvent withTimestamp(long timestamp) {
    // Keeps the reason code and replaces only the timestamp.
    return create(timestamp, getReasonCode());
  }

  /**
   * getReasonCode returns the raw int; getValue gives each constant's int, with OTHER at 99 and
   * the others at 0 to 4.
   */
  public enum ReasonCode {
    SLEEP_MODE_ACTIVATED(0),
    BATTERY_CRITICAL_LOW(1),
    FACTORY_TEST(2),
    BLE_CMD_SYS_OFF(3),
    BLE_CMD_SLP_MODE(4),
    OTHER(99);

    private final int value;

    ReasonCode(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }
  }
}
