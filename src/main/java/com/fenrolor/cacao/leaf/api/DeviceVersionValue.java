/*
 * Immutable holder for a firmware and hardware version pair, compared by content against any
 * DeviceVersion.
 */
package com.fenrolor.cacao.leaf.api;

final class DeviceVersionValue extends DeviceVersionReader.DeviceVersion {
    private final String firmware;
    private final String hardware;
    DeviceVersionValue(
            String firmware,
            String hardware) {
        // Both strings must be non-null, which lets equals and hashCode dereference them without
        // null guards.
        if (firmware == null) {
            throw new NullPointerException("Null firmware");
        }
        this.firmware = firmware;
        if (hardware == null) {
            throw new NullPointerException("Null hardware");
        }
        this.hardware = hardware;
    }

    @Override
    public String getFirmware() {
        return firmware;
    }

    @Override
    public String getHardware() {
        return hardware;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof DeviceVersionReader.DeviceVersion) {
            DeviceVersionReader.DeviceVersion that = (DeviceVersionReader.DeviceVersion) o;
            // Reads the other side through its getters, so any DeviceVersion with equal strings
            // counts as equal.
            return (this.firmware.equals(that.getFirmware()))
                    && (this.hardware.equals(that.getHardware()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        // The running value is multiplied by 1000003 before each field is mixed in, so field order
        // counts. With both string hashes 0, the result wraps to -721379959.
        h *= 1000003;
        h ^= firmware.hashCode();
        h *= 1000003;
        h ^= hardware.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "DeviceVersion{"
                + "firmware=" + firmware
                + ", hardware=" + hardware
                + "}";
    }

}
