/*
 * Concrete immutable implementation of DeviceNotification together with its builder. ValueBuilder
 * keeps properties in boxed fields so an unset one stays null. build() rejects any missing
 * required property before calling the private constructor, so device is non-null in every built
 * instance while otaFirmware may be null. equals and hashCode cover all six fields. toBuilder
 * copies an instance back into a ValueBuilder so a changed copy can be built without touching the
 * original.
 */
package device.notification;

import androidx.annotation.Nullable;

final class DeviceNotificationValue<T, U> extends DeviceNotification<T, U> {
    private final T device;
    private final double batteryPercentage;
    private final boolean unsynced;
    private final boolean appUpdateRequired;
    private final int ota;
    private final U otaFirmware;

    /**
     * Private, so instances are made only through ValueBuilder.build(), which has already checked
     * the required properties.
     */
    private DeviceNotificationValue(T device, double batteryPercentage, boolean unsynced,
                                    boolean appUpdateRequired, int ota, @Nullable U otaFirmware) {
        this.device = device;
        this.batteryPercentage = batteryPercentage;
        this.unsynced = unsynced;
        this.appUpdateRequired = appUpdateRequired;
        this.ota = ota;
        this.otaFirmware = otaFirmware;
    }

    @Override
    public T getDevice() {
        return device;
    }

    @Override
    public double getBatteryPercentage() {
        return batteryPercentage;
    }

    @Override
    public boolean isUnsynced() {
        return unsynced;
    }

    @Override
    public boolean isAppUpdateRequired() {
        return appUpdateRequired;
    }

    @Override
    public int getOta() {
        return ota;
    }

    @Nullable
    @Override
    public U getOtaFirmware() {
        return otaFirmware;
    }

    @Override
    public String toString() {
        return "DeviceNotification{"
            + "device="
            + device
            + ", "
            + "batteryPercentage="
            + batteryPercentage
            + ", "
            + "unsynced="
            + unsynced
            + ", "
            + "appUpdateRequired="
            + appUpdateRequired
            + ", "
            + "ota="
            + ota
            + ", "
            + "otaFirmware="
            + otaFirmware
            + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any DeviceNotification, not only this class, and compares through its getters.
        // device is dereferenced directly because build() never leaves it null.
        if (o instanceof DeviceNotification) {
            DeviceNotification that = (DeviceNotification) o;
            // Doubles are compared by bit pattern, so NaN equals NaN while 0.0 and -0.0 differ,
            // which matches hashCode below. otaFirmware is the only field compared null-safely.
            return this.device.equals(that.getDevice())
                && Double.doubleToLongBits(this.batteryPercentage)
                == Double.doubleToLongBits(that.getBatteryPercentage())
                && this.unsynced == that.isUnsynced()
                && this.appUpdateRequired == that.isAppUpdateRequired()
                && this.ota == that.getOta()
                && (this.otaFirmware == null
                ? that.getOtaFirmware() == null
                : this.otaFirmware.equals(that.getOtaFirmware()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds each field in by multiplying by 1000003 and then XOR-ing, in the same field order
        // as equals. Int overflow simply wraps, which still gives a consistent hash.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= device.hashCode();
        h$ *= 1000003;
        // Same folding as Double.hashCode: the high 32 bits are XOR-ed with the low 32 bits, then
        // truncated to int by the compound assignment.
        h$ ^= (Double.doubleToLongBits(batteryPercentage) >>> 32)
            ^ Double.doubleToLongBits(batteryPercentage);
        h$ *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        h$ ^= unsynced ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= appUpdateRequired ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= ota;
        h$ *= 1000003;
        h$ ^= (otaFirmware == null) ? 0 : otaFirmware.hashCode();
        return h$;
    }

    @Override
    public Builder<T, U> toBuilder() {
        return new ValueBuilder<>(this);
    }

    /**
     * Boxed field types let null mean "not yet set", which build() uses to detect missing
     * properties.
     */
    static final class ValueBuilder<T, U> extends Builder<T, U> {
        private T device;
        private Double batteryPercentage;
        private Boolean unsynced;
        private Boolean appUpdateRequired;
        private Integer ota;
        private U otaFirmware;

        ValueBuilder() {
        }

        @Override
        public Builder<T, U> setDevice(T device) {
            this.device = device;
            return this;
        }

        @Override
        public Builder<T, U> setBatteryPercentage(double batteryPercentage) {
            this.batteryPercentage = batteryPercentage;
            return this;
        }

        @Override
        public Builder<T, U> setUnsynced(boolean unsynced) {
            this.unsynced = unsynced;
            return this;
        }

        @Override
        public Builder<T, U> setAppUpdateRequired(boolean appUpdateRequired) {
            this.appUpdateRequired = appUpdateRequired;
            return this;
        }

        @Override
        public Builder<T, U> setOta(int ota) {
            this.ota = ota;
            return this;
        }

        @Override
        public Builder<T, U> setOtaFirmware(@Nullable U otaFirmware) {
            this.otaFirmware = otaFirmware;
            return this;
        }

        @Override
        public DeviceNotification<T, U> build() {
            // Collects every missing name before throwing, so one error lists them all. For
            // example, builder() without setDevice fails with "Missing required properties:
            // device", while a bare new ValueBuilder() lists all five. otaFirmware is optional and
            // not checked.
            String missing = "";
            if (this.device == null) {
                missing += " device";
            }
            if (this.batteryPercentage == null) {
                missing += " batteryPercentage";
            }
            if (this.unsynced == null) {
                missing += " unsynced";
            }
            if (this.appUpdateRequired == null) {
                missing += " appUpdateRequired";
            }
            if (this.ota == null) {
                missing += " ota";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new DeviceNotificationValue<>(
                this.device,
                this.batteryPercentage,
                this.unsynced,
                this.appUpdateRequired,
                this.ota,
                this.otaFirmware);
        }

        /**
         * Copies every property from source, so a build() with no changes yields an object equal
         * to source.
         */
        ValueBuilder(DeviceNotification<T, U> source) {
            this.device = source.getDevice();
            this.batteryPercentage = source.getBatteryPercentage();
            this.unsynced = source.isUnsynced();
            this.appUpdateRequired = source.isAppUpdateRequired();
            this.ota = source.getOta();
            this.otaFirmware = source.getOtaFirmware();
        }
    }
}
