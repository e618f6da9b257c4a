/*
 * Immutable DeviceLog value with three required strings (device type, id and firmware) and four
 * nullable fields. Instances come only from the nested Builder, whose build checks the required
 * fields, and toBuilder copies an instance back into a Builder to make modified copies. equals,
 * hashCode and toString cover all seven fields and treat two nulls as equal values.
 */
package com.fenrolor.cacao.util.diagnostics;

import androidx.annotation.Nullable;

import org.joda.time.DateTime;

final class AutoValue_DeviceLog extends DeviceLog {
    private final String deviceType;
    private final String deviceId;
    private final String deviceFirmware;
    private final String advSettings;
    private final String batteryLevelMv;
    private final String batteryPercentage;
    private final DateTime lastSynced;

    /**
     * Private so that build is the only way in, which guarantees non-null required fields in every
     * instance.
     */
    private AutoValue_DeviceLog(String deviceType, String deviceId, String deviceFirmware,
            @Nullable String advSettings, @Nullable String batteryLevelMv, @Nullable String batteryPercentage,
            @Nullable DateTime lastSynced) {
        this.deviceType = deviceType;
        this.deviceId = deviceId;
        this.deviceFirmware = deviceFirmware;
        this.advSettings = advSettings;
        this.batteryLevelMv = batteryLevelMv;
        this.batteryPercentage = batteryPercentage;
        this.lastSynced = lastSynced;
    }

    @Nullable
    @Override
    public String getAdvSettings() {
        return advSettings;
    }

    @Nullable
    @Override
    public String getBatteryLevelMv() {
        return batteryLevelMv;
    }

    @Nullable
    @Override
    public String getBatteryPercentage() {
        return batteryPercentage;
    }

    @Override
    public String getDeviceFirmware() {
        return deviceFirmware;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String getDeviceType() {
        return deviceType;
    }

    @Nullable
    @Override
    public DateTime getLastSynced() {
        return lastSynced;
    }

    @Override
    public DeviceLog.Builder toBuilder() {
        // Copies all seven current values, so changing a field on the returned builder and
        // building leaves this instance untouched.
        return new Builder(this);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any DeviceLog implementation and compares through its getters; required fields
        // use plain equals because build guarantees they are non-null, while nullable ones treat
        // two nulls as equal.
        if (o instanceof DeviceLog) {
            DeviceLog that = (DeviceLog) o;
            return deviceType.equals(that.getDeviceType())
                    && deviceId.equals(that.getDeviceId())
                    && deviceFirmware.equals(that.getDeviceFirmware())
                    && (advSettings == null ? that.getAdvSettings() == null : advSettings.equals(that.getAdvSettings()))
                    && (batteryLevelMv == null ? that.getBatteryLevelMv() == null : batteryLevelMv.equals(that.getBatteryLevelMv()))
                    && (batteryPercentage == null ? that.getBatteryPercentage() == null : batteryPercentage.equals(that.getBatteryPercentage()))
                    && (lastSynced == null ? that.getLastSynced() == null : lastSynced.equals(that.getLastSynced()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and then XORs in one field's hash, in declaration order,
        // with null counting as 0; e.g. the first step gives 1000003 ^ deviceType.hashCode().
        // Overflow wraps in int arithmetic, and equal instances of this class get equal hashes.
        int h = 1;
        h *= 1000003;
        h ^= deviceType.hashCode();
        h *= 1000003;
        h ^= deviceId.hashCode();
        h *= 1000003;
        h ^= deviceFirmware.hashCode();
        h *= 1000003;
        h ^= (advSettings == null) ? 0 : advSettings.hashCode();
        h *= 1000003;
        h ^= (batteryLevelMv == null) ? 0 : batteryLevelMv.hashCode();
        h *= 1000003;
        h ^= (batteryPercentage == null) ? 0 : batteryPercentage.hashCode();
        h *= 1000003;
        h ^= (lastSynced == null) ? 0 : lastSynced.hashCode();
        return h;
    }

    @Override
    public String toString() {
        // Null fields print as "null".
        return "DeviceLog{deviceType=" + deviceType + ", deviceId=" + deviceId + ", deviceFirmware=" + deviceFirmware
                + ", advSettings=" + advSettings + ", batteryLevelMv=" + batteryLevelMv + ", batteryPercentage="
                + batteryPercentage + ", lastSynced=" + lastSynced + "}";
    }

    /**
     * Mutable and not validated until build; setters return this so calls can be chained.
     */
    static final class Builder extends DeviceLog.Builder {
        private String deviceType;
        private String deviceId;
        private String deviceFirmware;
        private String advSettings;
        private String batteryLevelMv;
        private String batteryPercentage;
        private DateTime lastSynced;

        /**
         * Starts with every field null, so the three required setters must be called before build.
         */
        Builder() {}

        Builder(DeviceLog source) {
            deviceType = source.getDeviceType();
            deviceId = source.getDeviceId();
            deviceFirmware = source.getDeviceFirmware();
            advSettings = source.getAdvSettings();
            batteryLevelMv = source.getBatteryLevelMv();
            batteryPercentage = source.getBatteryPercentage();
            lastSynced = source.getLastSynced();
        }

        @Override
        public DeviceLog.Builder setAdvSettings(@Nullable String advSettings) {
            this.advSettings = advSettings;
            return this;
        }

        @Override
        public DeviceLog.Builder setBatteryLevelMv(@Nullable String batteryLevelMv) {
            this.batteryLevelMv = batteryLevelMv;
            return this;
        }

        @Override
        public DeviceLog.Builder setBatteryPercentage(@Nullable String batteryPercentage) {
            this.batteryPercentage = batteryPercentage;
            return this;
        }

        @Override
        public DeviceLog build() {
            // Collects the name of every missing required field so one exception lists them all,
            // e.g. null deviceType and deviceFirmware give "Missing required properties:
            // deviceType deviceFirmware".
            String missing = "";
            if (deviceType == null) {
                missing += " deviceType";
            }
            if (deviceId == null) {
                missing += " deviceId";
            }
            if (deviceFirmware == null) {
                missing += " deviceFirmware";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Nullable fields may still be null here.
            return new AutoValue_DeviceLog(deviceType, deviceId, deviceFirmware, advSettings, batteryLevelMv,
                    batteryPercentage, lastSynced);
        }

        @Override
        public DeviceLog.Builder setDeviceFirmware(String deviceFirmware) {
            this.deviceFirmware = deviceFirmware;
            return this;
        }

        @Override
        public DeviceLog.Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        @Override
        public DeviceLog.Builder setDeviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        @Override
        public DeviceLog.Builder setLastSynced(@Nullable DateTime lastSynced) {
            this.lastSynced = lastSynced;
            return this;
        }
    }
}
