/*
 * Immutable record of a time-zone change: when it happened, the reporting device, an optional
 * place, and the zone id with its UTC offset. It is the concrete type behind TimeZoneUpdate and is
 * built only through the nested builder. That builder requires changedAt, timeZone and utcOffset
 * and lets the eight other strings stay null. equals and hashCode handle the nullable fields
 * null-safely but dereference the two required strings directly, relying on build() having checked
 * them. Jackson serializes through the annotated getters, and toBuilder seeds a builder with the
 * current values for making modified copies.
 */
package com.fenrolor.cacao.location.model;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

final class AutoValue_TimeZoneUpdate extends TimeZoneUpdate {

  /**
   * Primitive and required, so it is compared with == and never null.
   */
  private final long changedAt;

  /**
   * This field and the seven after it, through postalCode, may be null on a built instance.
   */
  private final String deviceId;

  private final String deviceName;

  private final String country;

  private final String countryCode;

  private final String region;

  private final String regionName;

  private final String city;

  private final String postalCode;

  /**
   * Required by build(), as is utcOffset, so both are non-null on any instance.
   */
  private final String timeZone;

  private final String utcOffset;

  @Override
  @JsonProperty("changedAt")
  public long changedAt() {
    return changedAt;
  }

  @Override
  @JsonProperty("city")
  @Nullable
  public String city() {
    return city;
  }

  @Override
  @JsonProperty("country")
  @Nullable
  public String country() {
    return country;
  }

  @Override
  @JsonProperty("countryCode")
  @Nullable
  public String countryCode() {
    return countryCode;
  }

  @Override
  @JsonProperty("deviceId")
  @Nullable
  public String deviceId() {
    return deviceId;
  }

  @Override
  @JsonProperty("deviceName")
  @Nullable
  public String deviceName() {
    return deviceName;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TimeZoneUpdate) {
      TimeZoneUpdate that = (TimeZoneUpdate) o;
      // Each nullable field counts as equal when both sides are null or both hold equal strings. A
      // null on one side only makes the objects unequal. The comparison accepts any
      // TimeZoneUpdate, not just this class.
      return (this.changedAt == that.changedAt())
           && ((this.deviceId == null) ? (that.deviceId() == null) : this.deviceId.equals(that.deviceId()))
           && ((this.deviceName == null) ? (that.deviceName() == null) : this.deviceName.equals(that.deviceName()))
           && ((this.country == null) ? (that.country() == null) : this.country.equals(that.country()))
           && ((this.countryCode == null) ? (that.countryCode() == null) : this.countryCode.equals(that.countryCode()))
           && ((this.region == null) ? (that.region() == null) : this.region.equals(that.region()))
           && ((this.regionName == null) ? (that.regionName() == null) : this.regionName.equals(that.regionName()))
           && ((this.city == null) ? (that.city() == null) : this.city.equals(that.city()))
           && ((this.postalCode == null) ? (that.postalCode() == null) : this.postalCode.equals(that.postalCode()))
           && (this.timeZone.equals(that.timeZone()))
           && (this.utcOffset.equals(that.utcOffset()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-then-xor scheme as the other value types, one step per field in
    // declaration order.
    int h$ = 1;
    h$ *= 1000003;
    // Folds changedAt's high and low 32-bit halves together, the same way Long.hashCode does.
    h$ ^= (int) ((changedAt >>> 32) ^ changedAt);
    h$ *= 1000003;
    // A null field contributes 0 but still goes through the multiply. This keeps hashCode
    // consistent with equals, which treats two nulls as equal.
    h$ ^= (deviceId == null) ? 0 : deviceId.hashCode();
    h$ *= 1000003;
    h$ ^= (deviceName == null) ? 0 : deviceName.hashCode();
    h$ *= 1000003;
    h$ ^= (country == null) ? 0 : country.hashCode();
    h$ *= 1000003;
    h$ ^= (countryCode == null) ? 0 : countryCode.hashCode();
    h$ *= 1000003;
    h$ ^= (region == null) ? 0 : region.hashCode();
    h$ *= 1000003;
    h$ ^= (regionName == null) ? 0 : regionName.hashCode();
    h$ *= 1000003;
    h$ ^= (city == null) ? 0 : city.hashCode();
    h$ *= 1000003;
    h$ ^= (postalCode == null) ? 0 : postalCode.hashCode();
    h$ *= 1000003;
    // No null check, because build() never lets timeZone or utcOffset be null.
    h$ ^= timeZone.hashCode();
    h$ *= 1000003;
    h$ ^= utcOffset.hashCode();
    return h$;
  }

  @Override
  @JsonProperty("postalCode")
  @Nullable
  public String postalCode() {
    return postalCode;
  }

  @Override
  @JsonProperty("region")
  @Nullable
  public String region() {
    return region;
  }

  @Override
  @JsonProperty("regionName")
  @Nullable
  public String regionName() {
    return regionName;
  }

  @Override
  @JsonProperty("timeZone")
  public String timeZone() {
    return timeZone;
  }

  @Override
  public TimeZoneUpdate.Builder toBuilder() {
    // The builder receives a copy of every current value. Changes made to it do not affect this
    // instance.
    return new AutoValue_TimeZoneUpdate.AutoValue_TimeZoneUpdate_Builder(this);
  }

  @Override
  public String toString() {
    // Null optional fields are printed as the text "null" by string concatenation.
    return "TimeZoneUpdate{"
        + "changedAt=" + changedAt + ", "
        + "deviceId=" + deviceId + ", "
        + "deviceName=" + deviceName + ", "
        + "country=" + country + ", "
        + "countryCode=" + countryCode + ", "
        + "region=" + region + ", "
        + "regionName=" + regionName + ", "
        + "city=" + city + ", "
        + "postalCode=" + postalCode + ", "
        + "timeZone=" + timeZone + ", "
        + "utcOffset=" + utcOffset
        + "}";
  }

  @Override
  @JsonProperty("utcOffset")
  public String utcOffset() {
    return utcOffset;
  }

  /**
   * Private, so the builder is the only way to create an instance, and its required-field check
   * cannot be bypassed.
   */
  private AutoValue_TimeZoneUpdate(
      long changedAt,
      @Nullable String deviceId,
      @Nullable String deviceName,
      @Nullable String country,
      @Nullable String countryCode,
      @Nullable String region,
      @Nullable String regionName,
      @Nullable String city,
      @Nullable String postalCode,
      String timeZone,
      String utcOffset) {
    this.changedAt = changedAt;
    this.deviceId = deviceId;
    this.deviceName = deviceName;
    this.country = country;
    this.countryCode = countryCode;
    this.region = region;
    this.regionName = regionName;
    this.city = city;
    this.postalCode = postalCode;
    this.timeZone = timeZone;
    this.utcOffset = utcOffset;
  }

  static final class AutoValue_TimeZoneUpdate_Builder extends TimeZoneUpdate.Builder {
    /**
     * Boxed so that null marks changedAt as unset. A primitive would silently default to 0.
     */
    private Long changedAt;
    private String deviceId;
    private String deviceName;
    private String country;
    private String countryCode;
    private String region;
    private String regionName;
    private String city;
    private String postalCode;
    private String timeZone;
    private String utcOffset;
    AutoValue_TimeZoneUpdate_Builder() {
    }
    /**
     * Copies every field, including nulls. Because the source already passed build(), rebuilding
     * an unmodified copy succeeds.
     */
    AutoValue_TimeZoneUpdate_Builder(TimeZoneUpdate source) {
      this.changedAt = source.changedAt();
      this.deviceId = source.deviceId();
      this.deviceName = source.deviceName();
      this.country = source.country();
      this.countryCode = source.countryCode();
      this.region = source.region();
      this.regionName = source.regionName();
      this.city = source.city();
      this.postalCode = source.postalCode();
      this.timeZone = source.timeZone();
      this.utcOffset = source.utcOffset();
    }
    @Override
    public TimeZoneUpdate build() {
      // Only changedAt, timeZone and utcOffset are checked, and the optional fields pass even if
      // never set. For example, with only changedAt set, the exception reads "Missing required
      // properties: timeZone utcOffset".
      String missing = "";
      if (changedAt == null) {
        missing += " changedAt";
      }
      if (timeZone == null) {
        missing += " timeZone";
      }
      if (utcOffset == null) {
        missing += " utcOffset";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_TimeZoneUpdate(
          this.changedAt,
          this.deviceId,
          this.deviceName,
          this.country,
          this.countryCode,
          this.region,
          this.regionName,
          this.city,
          this.postalCode,
          this.timeZone,
          this.utcOffset);
    }
    @Override
    public TimeZoneUpdate.Builder setChangedAt(long changedAt) {
      // Autoboxed into the Long field, which marks the property as set.
      this.changedAt = changedAt;
      return this;
    }
    @Override
    public TimeZoneUpdate.Builder setCity(@Nullable String city) {
      // Passing null is allowed and clears any earlier value. The same holds for the other
      // optional setters.
      this.city = city;
      return this;
    }
    @Override
    public TimeZoneUpdate.Builder setCountry(@Nullable String country) {
      this.country = country;
      return this;
    }
    @Override
    public TimeZoneUpdate.Builder setCountryCode(@Nullable String countryCode) {
      this.countryCode = countryCode;
      return this;
    }
    @Override
    public TimeZoneUpdate.Builder setDeviceId(@Nullable String deviceId) {
      this.deviceId = deviceId;
      return this;
    }
    @Override
    public TimeZoneUpdate.Builder setDeviceName(@Nullable String deviceName) {
      this.deviceName = deviceName;
      return this;
    }
    @Override
    public TimeZoneUpdate.Builder setPostalCode(@Nullable String postalCode) {
      this.postalCode = postalCode;
      return this;
    }
    @Override
    public TimeZoneUpdate.Builder setRegion(@Nullable String region) {
      this.region = region;
      return this;
    }
    @Override
    public TimeZoneUpdate.Builder setRegionName(@Nullable String regionName) {
      this.regionName = regionName;
      return this;
    }
    @Override
    public TimeZoneUpdate.Builder setTimeZone(String timeZone) {
      // Null is stored here without complaint. It is only rejected when build() runs.
      this.timeZone = timeZone;
      return this;
    }
    @Override
    public TimeZoneUpdate.Builder setUtcOffset(String utcOffset) {
      this.utcOffset = utcOffset;
      return this;
    }
  }

}
