/*
 * Immutable value that holds a device's type, id and firmware, plus optional settings, last sync
 * time and battery readings. It is built through an AutoValue-generated builder and flattened into
 * an Android Bundle by toBundle. The three non-nullable properties must be set before build(),
 * which the generated builder enforces at runtime.
 */
package com.fenrolor.cacao.util.diagnostics;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

import org.joda.time.DateTime;

@AutoValue
public abstract class DeviceDiagnostics {

    public abstract String getDeviceType();

    public abstract String getDeviceId();

    public abstract String getDeviceFirmware();

    @Nullable
    public abstract String getAdvSettings();

    @Nullable
    public abstract DateTime getLastSynced();

    @Nullable
    public abstract String getBatteryPercentage();

    @Nullable
    public abstract String getBatteryLevelMv();

    /**
     * Returns a builder pre-filled with this instance's values, for making a copy with a few
     * properties changed.
     */
    public abstract Builder toBuilder();

    /**
     * Required strings are always written. Each nullable property is written only when present, so
     * readers see a missing key rather than a null value. Example: with no battery data, no sync
     * time and no settings, the bundle carries only the three required keys.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("deviceType", getDeviceType());
        bundle.putString("deviceId", getDeviceId());
        bundle.putString("deviceFirmware", getDeviceFirmware());

        if (getAdvSettings() != null) {
            bundle.putString("advSettings", getAdvSettings());
        }
        if (getBatteryLevelMv() != null) {
            bundle.putString("batteryLevelMv", getBatteryLevelMv());
        }
        if (getBatteryPercentage() != null) {
            bundle.putString("batteryPercentage", getBatteryPercentage());
        }
        if (getLastSynced() != null) {
            // DateTime goes in as a Serializable, so readers must use getSerializable and cast the
            // result back.
            bundle.putSerializable("lastSynced", getLastSynced());
        }
        return bundle;
    }

    public static Builder builder() {
        return new AutoValue_DeviceDiagnostics.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setDeviceType(String deviceType);

        public abstract Builder setDeviceId(String deviceId);

        public abstract Builder setDeviceFirmware(String deviceFirmware);

        public abstract Builder setAdvSettings(String advSettings);

        public abstract Builder setLastSynced(DateTime lastSynced);

        public abstract Builder setBatteryPercentage(String batteryPercentage);

        public abstract Builder setBatteryLevelMv(String batteryLevelMv);

        public abstract DeviceDiagnostics build();
    }
}
