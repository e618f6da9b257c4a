/*
 * Device record combining an identity reference with an optional Value of device details, and
 * exposing those details through the PeripheralDevice getters. Instances come from the from
 * factories, either straight from a ref and value or by unpacking a Data wrapper. The getters that
 * read device fields cast value() to Value, so they need a non-null value, while getObjectId only
 * needs the ref.
 */
package com.fenrolor.cacao.time.model;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.device.model.PeripheralDevice;
import com.fenrolor.cacao.model.Data;
import com.fenrolor.cacao.model.Identity;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import java.io.Serializable;

@AutoValue
public abstract class Time implements Identity, Serializable, PeripheralDevice {

  /**
   * Takes ref and value from the wrapper and defers to the two-argument factory, so both paths
   * share the constructor's null check on ref.
   */
  public static Time from(Data<Value> data) {
    return from(data.ref(), data.value());
  }

  public static Time from(Reference ref, Value timeValue) {
    return new AutoValue_Time(ref, timeValue);
  }

  @JsonDeserialize(builder = AutoValue_Time_Value.Builder.class)
  @AutoValue
  public abstract static class Value implements Serializable {

    @JsonProperty("bluetoothAddress")
    public abstract String bluetoothAddress();

    @JsonProperty("firmwarePackageBuild")
    public abstract int firmwarePackageBuild();

    @JsonProperty("hardwareRevision")
    public abstract String hardwareRevision();

    @JsonProperty("serialNumber")
    public abstract String serialNumber();

    @JsonProperty("title")
    public abstract String title();

    public static Builder builder() {
      return new AutoValue_Time_Value.Builder();
    }

    public abstract Time.Value.Builder toBuilder();

    public abstract static class Builder {

    }
  }

  @Override
  public abstract Identity.Reference ref();

  /**
   * Declared as Object to match Identity, while the concrete class returns a Value, which the
   * getters below rely on when they cast.
   */
  @Override
  @Nullable
  public abstract Object value();

  /**
   * JsonIgnore keeps these derived getters from being serialized as extra JSON properties.
   */
  @JsonIgnore
  @Override
  public String getObjectId() {
    return ref().id();
  }

  @JsonIgnore
  @Override
  public String getBluetoothAddress() {
    return ((Value) value()).bluetoothAddress();
  }

  @JsonIgnore
  public int getFirmwarePackageBuild() {
    return ((Value) value()).firmwarePackageBuild();
  }

  @JsonIgnore
  public String getHardwareRevision() {
    return ((Value) value()).hardwareRevision();
  }

  @JsonIgnore
  @Override
  public DeviceType getDeviceType() {
    return DeviceType.TIME;
  }

}
