/*
 * Public abstract value type for a time-zone change record, mapped to JSON in the same way as
 * DeviceConnection. changedAt, timeZone and utcOffset are required, while the device and place
 * fields are optional. createDefault fills the required fields plus the device id and model from
 * the running Android device. It leaves country, region, city and postal code null.
 */
package com.fenrolor.cacao.location.model;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import app.location.timezone.TimeZoneHistoryRepository;

import java.util.TimeZone;

import org.joda.time.DateTime;

/**
 * Because Jackson deserializes through the builder, a JSON object that lacks changedAt, timeZone
 * or utcOffset fails in build() rather than producing a partial object. Unknown keys are ignored.
 */
@AutoValue
@JsonDeserialize(builder = AutoValue_TimeZoneUpdate.AutoValue_TimeZoneUpdate_Builder.class)
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class TimeZoneUpdate {

  @JsonProperty("changedAt")
  public abstract long changedAt();

  @JsonProperty("city")
  @Nullable
  public abstract String city();

  @JsonProperty("country")
  @Nullable
  public abstract String country();

  @JsonProperty("countryCode")
  @Nullable
  public abstract String countryCode();

  @JsonProperty("deviceId")
  @Nullable
  public abstract String deviceId();

  @JsonProperty("deviceName")
  @Nullable
  public abstract String deviceName();

  @JsonProperty("postalCode")
  @Nullable
  public abstract String postalCode();

  @JsonProperty("region")
  @Nullable
  public abstract String region();

  @JsonProperty("regionName")
  @Nullable
  public abstract String regionName();

  @JsonProperty("timeZone")
  public abstract String timeZone();

  /**
   * The returned builder holds its own copy of the values, so editing and rebuilding it leaves
   * this instance unchanged.
   */
  public abstract Builder toBuilder();

  @JsonProperty("utcOffset")
  public abstract String utcOffset();

  public static abstract class Builder {

    @JsonProperty("changedAt")
    public abstract Builder setChangedAt(long changedAt);

    @JsonProperty("city")
    public abstract Builder setCity(String city);

    @JsonProperty("country")
    public abstract Builder setCountry(String country);

    @JsonProperty("countryCode")
    public abstract Builder setCountryCode(String countryCode);

    @JsonProperty("deviceId")
    public abstract Builder setDeviceId(String deviceId);

    @JsonProperty("deviceName")
    public abstract Builder setDeviceName(String deviceName);

    @JsonProperty("postalCode")
    public abstract Builder setPostalCode(String postalCode);

    @JsonProperty("region")
    public abstract Builder setRegion(String region);

    @JsonProperty("regionName")
    public abstract Builder setRegionName(String regionName);

    @JsonProperty("timeZone")
    public abstract Builder setTimeZone(String timeZone);

    @JsonProperty("utcOffset")
    public abstract Builder setUtcOffset(String utcOffset);

    /**
     * Throws IllegalStateException that names whichever of the three required properties are
     * unset. The optional ones may be left unset.
     */
    public abstract TimeZoneUpdate build();
  }

  /**
   * The builder starts with every property unset.
   */
  public static Builder builder() {
    return new AutoValue_TimeZoneUpdate.AutoValue_TimeZoneUpdate_Builder();
  }

  /**
   * changedAt is the current epoch time in milliseconds, and deviceId is the device's
   * Settings.Secure.ANDROID_ID. deviceName is Build.MODEL, and timeZone is the default zone's id,
   * such as "Europe/Berlin". utcOffset comes from TimeZoneHistoryRepository.formatOffset applied
   * to the current time. The place fields are never set, so they stay null.
   */
  public static TimeZoneUpdate createDefault(Context context) {
    return TimeZoneUpdate.builder()
        .setChangedAt(DateTime.now().getMillis())
        .setDeviceId(Settings.Secure.getString(
            context.getContentResolver(),
            Settings.Secure.ANDROID_ID
        ))
        .setDeviceName(Build.MODEL)
        .setTimeZone(TimeZone.getDefault().getID())
        .setUtcOffset(TimeZoneHistoryRepository.formatOffset(DateTime.now()))
        .build();
  }
}
