/*
 * Holds an immutable snapshot of one device's notification state: battery, sync and app update
 * flags, an ota code and optional firmware. From that state it derives a priority count and a
 * single notification type code. Instances come from builder() or toBuilder(), which are backed by
 * DeviceNotificationValue, and required properties are enforced at build time.
 */
package device.notification;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class DeviceNotification<T, U> {
    public abstract T getDevice();

    public abstract double getBatteryPercentage();

    public abstract boolean isUnsynced();

    public abstract boolean isAppUpdateRequired();

    public abstract int getOta();

    @Nullable
    public abstract U getOtaFirmware();

    /**
     * Counts the pending conditions, one point each. The three ota checks exclude each other, so
     * the result ranges from 0 to 4. Example: app update required, battery 0.15 and ota 2 give 3.
     */
    public int getPriority() {
        int priority = 0;
        if (this.isAppUpdateRequired()) {
            priority++;
        }
        if (this.isUnsynced()) {
            priority++;
        }
        if (this.getBatteryPercentage() <= 0.2)
        {
            priority++;
        }
        if (this.getOta() == 1) {
            priority++;
        }
        if (this.getOta() == 2)
        {
            priority++;
        }
        if (this.getOta() == 3) {
            priority++;
        }
        return priority;
    }

    /**
     * Checks run in a fixed order and the first match wins, so unsynced true with battery 0.1
     * yields 1, not 2. Ota codes 3, 2 and 1 map to types 3, 5 and 4.
     */
    public int getNotificationType() {
        // Returns the type of the most urgent pending notification, 0 if there is none.
        if (this.isAppUpdateRequired()) {
            return 6;
        }
        if (this.isUnsynced()) {
            return 1;
        }
        if (this.getBatteryPercentage() <= 0.2)
        {
            return 2;
        }
        if (this.getOta() == 3) {
            return 3;
        }
        if (this.getOta() == 2)
        {
            return 5;
        }
        if (this.getOta() == 1) {
            return 4;
        }
        return 0;
    }

    /**
     * Presets every required property except device (ota 0, battery 1.0, both flags false), so
     * callers must still set the device before build().
     */
    public static <T, U> Builder<T, U> builder() {
        return new DeviceNotificationValue.ValueBuilder<T, U>()
            .setOta(0)
            .setBatteryPercentage(1.0)
            .setUnsynced(false)
            .setAppUpdateRequired(false);
    }

    public abstract Builder<T, U> toBuilder();

    public abstract static class Builder<T, U> {
        public abstract Builder<T, U> setDevice(T device);

        public abstract Builder<T, U> setBatteryPercentage(double batteryPercentage);

        public abstract Builder<T, U> setUnsynced(boolean unsynced);

        public abstract Builder<T, U> setAppUpdateRequired(boolean appUpdateRequired);

        public abstract Builder<T, U> setOta(int ota);

        public abstract Builder<T, U> setOtaFirmware(U otaFirmware);

        public abstract DeviceNotification<T, U> build();
    }
}
