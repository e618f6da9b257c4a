/*
 * Public abstract value type for a device connection, in which all three properties are required.
 * Callers get instances through builder() or toBuilder(). Jackson deserializes through the same
 * builder and skips any unknown JSON keys instead of failing.
 */
package com.fenrolor.cacao.location.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

@AutoValue
@JsonDeserialize(builder = AutoValue_DeviceConnection.AutoValue_DeviceConnection_Builder.class)
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class DeviceConnection {

  @JsonProperty("connectedAt")
  public abstract long connectedAt();

  @JsonProperty("deviceId")
  public abstract String deviceId();

  @JsonProperty("deviceName")
  public abstract String deviceName();

  public abstract Builder toBuilder();

  public static abstract class Builder {

    @JsonProperty("connectedAt")
    public abstract Builder setConnectedAt(long connectedAt);

    @JsonProperty("deviceId")
    public abstract Builder setDeviceId(String deviceId);

    @JsonProperty("deviceName")
    public abstract Builder setDeviceName(String deviceName);

    /**
     * Throws IllegalStateException naming each property left unset.
     */
    public abstract DeviceConnection build();
  }

  /**
   * Returns an empty builder, so all three setters must be called before build() will succeed.
   */
  public static Builder builder() {
    return new AutoValue_DeviceConnection.AutoValue_DeviceConnection_Builder();
  }
}
