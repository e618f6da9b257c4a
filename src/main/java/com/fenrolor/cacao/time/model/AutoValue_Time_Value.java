/*
 * Immutable holder for a device's bluetooth address, firmware build, hardware revision, serial
 * number and title, with each field exposed under its JSON property name. Equality and hashing
 * compare all five fields in the same order, and toBuilder copies them into a Builder seeded from
 * this instance.
 */
package com.fenrolor.cacao.time.model;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_Time_Value extends Time.Value {

  private final String bluetoothAddress;
  private final int firmwarePackageBuild;
  private final String hardwareRevision;
  private final String serialNumber;
  private final String title;

  /**
   * Private, so instances are not built by direct construction from outside this class; the
   * strings are stored without null checks.
   */
  private AutoValue_Time_Value(
      String bluetoothAddress,
      int firmwarePackageBuild,
      String hardwareRevision,
      String serialNumber,
      String title) {
    this.bluetoothAddress = bluetoothAddress;
    this.firmwarePackageBuild = firmwarePackageBuild;
    this.hardwareRevision = hardwareRevision;
    this.serialNumber = serialNumber;
    this.title = title;
  }

  @Override
  @JsonProperty("bluetoothAddress")
  public String bluetoothAddress() {
    return bluetoothAddress;
  }

  @Override
  @JsonProperty("firmwarePackageBuild")
  public int firmwarePackageBuild() {
    return firmwarePackageBuild;
  }

  @Override
  @JsonProperty("hardwareRevision")
  public String hardwareRevision() {
    return hardwareRevision;
  }

  @Override
  @JsonProperty("serialNumber")
  public String serialNumber() {
    return serialNumber;
  }

  @Override
  @JsonProperty("title")
  public String title() {
    return title;
  }

  @Override
  public String toString() {
    return "Value{"
        + "bluetoothAddress=" + bluetoothAddress + ", "
        + "firmwarePackageBuild=" + firmwarePackageBuild + ", "
        + "hardwareRevision=" + hardwareRevision + ", "
        + "serialNumber=" + serialNumber + ", "
        + "title=" + title
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Time.Value) {
      Time.Value that = (Time.Value) o;
      // The string fields are dereferenced directly, so they must be non-null for equals to return
      // a result rather than throw NullPointerException.
      return (this.bluetoothAddress.equals(that.bluetoothAddress()))
           && (this.firmwarePackageBuild == that.firmwarePackageBuild())
           && (this.hardwareRevision.equals(that.hardwareRevision()))
           && (this.serialNumber.equals(that.serialNumber()))
           && (this.title.equals(that.title()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in the next field, with the int build mixed in
    // as is; after the first field the value is 1000003 ^ bluetoothAddress.hashCode().
    int h = 1;
    h *= 1000003;
    h ^= this.bluetoothAddress.hashCode();
    h *= 1000003;
    h ^= this.firmwarePackageBuild;
    h *= 1000003;
    h ^= this.hardwareRevision.hashCode();
    h *= 1000003;
    h ^= this.serialNumber.hashCode();
    h *= 1000003;
    h ^= this.title.hashCode();
    return h;
  }

  @Override
  public Time.Value.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends Time.Value.Builder {
    private String bluetoothAddress;
    /**
     * Boxed so the builder can hold no build number yet; the copy constructor autoboxes the
     * source's int.
     */
    private Integer firmwarePackageBuild;
    private String hardwareRevision;
    private String serialNumber;
    private String title;

    Builder() {
    }

    /**
     * Seeds every field from an existing Value; toBuilder uses this path.
     */
    Builder(Time.Value source) {
      this.bluetoothAddress = source.bluetoothAddress();
      this.firmwarePackageBuild = source.firmwarePackageBuild();
      this.hardwareRevision = source.hardwareRevision();
      this.serialNumber = source.serialNumber();
      this.title = source.title();
    }

  }

}
