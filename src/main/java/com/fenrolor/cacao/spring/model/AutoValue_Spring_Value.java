/*
 * Immutable device-details record with seven optional fields: a Bluetooth address, a calibration,
 * a firmware build number, a hardware revision, a last sync time, a serial number and a title,
 * each under a JSON key of the same name. Instances come from the Builder, either empty for a new
 * record or seeded from an existing one by toBuilder. build applies no checks, so any field may be
 * null. equals and hashCode cover all seven fields and treat two nulls in the same field as equal.
 */
package com.fenrolor.cacao.spring.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.joda.time.DateTime;

final class AutoValue_Spring_Value extends Spring.Value {

  private final String bluetoothAddress;
  private final Spring.Calibration calibration;
  private final Integer firmwarePackageBuild;
  private final String hardwareRevision;
  private final DateTime lastSyncDate;
  private final String serialNumber;
  private final String title;

  /**
   * Private so that build is the only way in; it stores each argument as given, nulls included.
   */
  private AutoValue_Spring_Value(
      String bluetoothAddress,
      Spring.Calibration calibration,
      Integer firmwarePackageBuild,
      String hardwareRevision,
      DateTime lastSyncDate,
      String serialNumber,
      String title) {
    this.bluetoothAddress = bluetoothAddress;
    this.calibration = calibration;
    this.firmwarePackageBuild = firmwarePackageBuild;
    this.hardwareRevision = hardwareRevision;
    this.lastSyncDate = lastSyncDate;
    this.serialNumber = serialNumber;
    this.title = title;
  }

  @JsonProperty("bluetoothAddress")
  @Override
  public String bluetoothAddress() {
    return bluetoothAddress;
  }

  @JsonProperty("calibration")
  @Override
  public Spring.Calibration calibration() {
    return calibration;
  }

  @JsonProperty("firmwarePackageBuild")
  @Override
  public Integer firmwarePackageBuild() {
    return firmwarePackageBuild;
  }

  @JsonProperty("hardwareRevision")
  @Override
  public String hardwareRevision() {
    return hardwareRevision;
  }

  @JsonProperty("lastSyncDate")
  @Override
  public DateTime lastSyncDate() {
    return lastSyncDate;
  }

  @JsonProperty("serialNumber")
  @Override
  public String serialNumber() {
    return serialNumber;
  }

  @JsonProperty("title")
  @Override
  public String title() {
    return title;
  }

  @Override
  public String toString() {
    // Writes every field, with nulls shown as the text null and the calibration shown by its own
    // toString.
    return "Value{"
        + "bluetoothAddress=" + bluetoothAddress + ", "
        + "calibration=" + calibration + ", "
        + "firmwarePackageBuild=" + firmwarePackageBuild + ", "
        + "hardwareRevision=" + hardwareRevision + ", "
        + "lastSyncDate=" + lastSyncDate + ", "
        + "serialNumber=" + serialNumber + ", "
        + "title=" + title
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Spring.Value) {
      Spring.Value that = (Spring.Value) o;
      // Any Spring.Value with matching fields counts as equal, whatever its class; the nested
      // calibration is compared by its own equals.
      return ((this.bluetoothAddress == null) ? (that.bluetoothAddress() == null) : this.bluetoothAddress.equals(that.bluetoothAddress()))
           && ((this.calibration == null) ? (that.calibration() == null) : this.calibration.equals(that.calibration()))
           && ((this.firmwarePackageBuild == null) ? (that.firmwarePackageBuild() == null) : this.firmwarePackageBuild.equals(that.firmwarePackageBuild()))
           && ((this.hardwareRevision == null) ? (that.hardwareRevision() == null) : this.hardwareRevision.equals(that.hardwareRevision()))
           && ((this.lastSyncDate == null) ? (that.lastSyncDate() == null) : this.lastSyncDate.equals(that.lastSyncDate()))
           && ((this.serialNumber == null) ? (that.serialNumber() == null) : this.serialNumber.equals(that.serialNumber()))
           && ((this.title == null) ? (that.title() == null) : this.title.equals(that.title()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Seven rounds of multiplying by 1000003 and then XOR-ing one field's hash, with a null field
    // adding 0; the fixed field order makes the result depend on which field holds which value.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (bluetoothAddress == null) ? 0 : bluetoothAddress.hashCode();
    h$ *= 1000003;
    h$ ^= (calibration == null) ? 0 : calibration.hashCode();
    h$ *= 1000003;
    h$ ^= (firmwarePackageBuild == null) ? 0 : firmwarePackageBuild.hashCode();
    h$ *= 1000003;
    h$ ^= (hardwareRevision == null) ? 0 : hardwareRevision.hashCode();
    h$ *= 1000003;
    h$ ^= (lastSyncDate == null) ? 0 : lastSyncDate.hashCode();
    h$ *= 1000003;
    h$ ^= (serialNumber == null) ? 0 : serialNumber.hashCode();
    h$ *= 1000003;
    h$ ^= (title == null) ? 0 : title.hashCode();
    return h$;
  }

  /**
   * Lets a caller change one field: value.toBuilder().title(t).build() keeps the other six.
   */
  @Override
  public Spring.Value.Builder toBuilder() {
    return new Builder(this);
  }

  /**
   * Mutable counterpart of the value; Spring.Value's Jackson annotation points here, so JSON is
   * read by calling these setters by key and then build.
   */
  static final class Builder extends Spring.Value.Builder {
    private String bluetoothAddress;
    private Spring.Calibration calibration;
    private Integer firmwarePackageBuild;
    private String hardwareRevision;
    private DateTime lastSyncDate;
    private String serialNumber;
    private String title;
    Builder() {
    }
    /**
     * Reads each field through the source's accessors, so any Spring.Value can seed a builder.
     */
    Builder(Spring.Value source) {
      this.bluetoothAddress = source.bluetoothAddress();
      this.calibration = source.calibration();
      this.firmwarePackageBuild = source.firmwarePackageBuild();
      this.hardwareRevision = source.hardwareRevision();
      this.lastSyncDate = source.lastSyncDate();
      this.serialNumber = source.serialNumber();
      this.title = source.title();
    }
    /**
     * Every setter stores its argument, null included, and returns this for chaining.
     */
    @Override
    public Spring.Value.Builder bluetoothAddress(String bluetoothAddress) {
      this.bluetoothAddress = bluetoothAddress;
      return this;
    }
    @Override
    public Spring.Value.Builder calibration(Spring.Calibration calibration) {
      this.calibration = calibration;
      return this;
    }
    @Override
    public Spring.Value.Builder firmwarePackageBuild(Integer firmwarePackageBuild) {
      this.firmwarePackageBuild = firmwarePackageBuild;
      return this;
    }
    @Override
    public Spring.Value.Builder hardwareRevision(String hardwareRevision) {
      this.hardwareRevision = hardwareRevision;
      return this;
    }
    @Override
    public Spring.Value.Builder lastSyncDate(DateTime lastSyncDate) {
      this.lastSyncDate = lastSyncDate;
      return this;
    }
    @Override
    public Spring.Value.Builder serialNumber(String serialNumber) {
      this.serialNumber = serialNumber;
      return this;
    }
    @Override
    public Spring.Value.Builder title(String title) {
      this.title = title;
      return this;
    }
    @Override
    public Spring.Value build() {
      // No field is required, so a fresh builder with nothing set yields a value whose seven
      // fields are all null.
      return new AutoValue_Spring_Value(
          this.bluetoothAddress,
          this.calibration,
          this.firmwarePackageBuild,
          this.hardwareRevision,
          this.lastSyncDate,
          this.serialNumber,
          this.title);
    }
  }

}
