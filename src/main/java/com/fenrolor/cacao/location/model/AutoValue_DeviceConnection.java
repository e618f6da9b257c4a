/*
 * Immutable value holding a device's connection time, id and name, and the concrete type behind
 * DeviceConnection. Instances come only from the nested builder, because the constructor is
 * private. The builder's build() rejects any unset property, so all three fields are non-null on
 * every instance. Equality and hashing compare all three values against any DeviceConnection.
 * Jackson reads the properties through the annotated getters, and toBuilder seeds a fresh builder
 * with the current values so a changed copy can be made while the original stays as it is.
 */
package com.fenrolor.cacao.location.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_DeviceConnection extends DeviceConnection {

  /**
   * A primitive long, so equals compares it with == rather than equals().
   */
  private final long connectedAt;

  private final String deviceId;

  private final String deviceName;

  @Override
  @JsonProperty("connectedAt")
  public long connectedAt() {
    return connectedAt;
  }

  @Override
  @JsonProperty("deviceId")
  public String deviceId() {
    return deviceId;
  }

  @Override
  @JsonProperty("deviceName")
  public String deviceName() {
    return deviceName;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DeviceConnection) {
      DeviceConnection that = (DeviceConnection) o;
      // Accepts any DeviceConnection and reads it through its accessors. The strings are
      // dereferenced without a null check because build() guarantees they are set.
      return (this.connectedAt == that.connectedAt())
           && (this.deviceId.equals(that.deviceId()))
           && (this.deviceName.equals(that.deviceName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field's hash is xored in after a multiply by 1000003, so the same values in a different
    // field order give a different hash.
    int h$ = 1;
    h$ *= 1000003;
    // Folds the 64-bit value into 32 bits by xoring its high and low halves. For example, 2^32 + 5
    // becomes 1 ^ 5 = 4.
    h$ ^= (int) ((connectedAt >>> 32) ^ connectedAt);
    h$ *= 1000003;
    h$ ^= deviceId.hashCode();
    h$ *= 1000003;
    h$ ^= deviceName.hashCode();
    return h$;
  }

  @Override
  public DeviceConnection.Builder toBuilder() {
    return new AutoValue_DeviceConnection.AutoValue_DeviceConnection_Builder(this);
  }

  @Override
  public String toString() {
    return "DeviceConnection{"
        + "connectedAt=" + connectedAt + ", "
        + "deviceId=" + deviceId + ", "
        + "deviceName=" + deviceName
        + "}";
  }

  /**
   * Private, so instances can only be created through build().
   */
  private AutoValue_DeviceConnection(
      long connectedAt,
      String deviceId,
      String deviceName) {
    this.connectedAt = connectedAt;
    this.deviceId = deviceId;
    this.deviceName = deviceName;
  }

  static final class AutoValue_DeviceConnection_Builder extends DeviceConnection.Builder {
    /**
     * A boxed Long so that null can mean "never set". A primitive would default to 0, and build()
     * could not tell 0 apart from a missing value.
     */
    private Long connectedAt;
    private String deviceId;
    private String deviceName;
    AutoValue_DeviceConnection_Builder() {
    }
    AutoValue_DeviceConnection_Builder(DeviceConnection source) {
      this.connectedAt = source.connectedAt();
      this.deviceId = source.deviceId();
      this.deviceName = source.deviceName();
    }
    @Override
    public DeviceConnection build() {
      // Collects each missing name with a leading space. For example, if both strings are unset,
      // the exception reads "Missing required properties: deviceId deviceName".
      String missing = "";
      if (connectedAt == null) {
        missing += " connectedAt";
      }
      if (deviceId == null) {
        missing += " deviceId";
      }
      if (deviceName == null) {
        missing += " deviceName";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_DeviceConnection(
          this.connectedAt,
          this.deviceId,
          this.deviceName);
    }
    @Override
    public DeviceConnection.Builder setConnectedAt(long connectedAt) {
      // The long is autoboxed, which marks the property as set. A later call overwrites the value,
      // and returning this allows chaining.
      this.connectedAt = connectedAt;
      return this;
    }
    @Override
    public DeviceConnection.Builder setDeviceId(String deviceId) {
      this.deviceId = deviceId;
      return this;
    }
    @Override
    public DeviceConnection.Builder setDeviceName(String deviceName) {
      this.deviceName = deviceName;
      return this;
    }
  }

}
