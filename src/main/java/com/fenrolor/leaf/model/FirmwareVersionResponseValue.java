/*
 * Immutable pair of firmware and hardware version strings exposed through StringPair, with the
 * firmware version first and the hardware version second. The constructor throws if either is
 * null, which lets equals and hashCode dereference both directly.
 */
package com.fenrolor.leaf.model;

final class FirmwareVersionResponseValue extends StringPair {
    private final String firmwareVersion;
    private final String hardwareVersion;

    FirmwareVersionResponseValue(
        String firmwareVersion,
        String hardwareVersion) {
        if (firmwareVersion == null) {
            throw new NullPointerException("Null firmwareVersion");
        }
        this.firmwareVersion = firmwareVersion;
        if (hardwareVersion == null) {
            throw new NullPointerException("Null hardwareVersion");
        }
        this.hardwareVersion = hardwareVersion;
    }

    @Override
    public String getFirst() {
        return firmwareVersion;
    }

    @Override
    public String getSecond() {
        return hardwareVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any StringPair holding equal strings in the same positions is equal; swapping the two
        // strings breaks equality.
        if (o instanceof StringPair) {
            StringPair that = (StringPair) o;
            return (this.firmwareVersion.equals(that.getFirst()))
                && (this.hardwareVersion.equals(that.getSecond()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies by 1000003, then XORs each string's hash, firmware first.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= firmwareVersion.hashCode();
        h$ *= 1000003;
        h$ ^= hardwareVersion.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        // The label reads FirmwareVersionResponse, not the class name.
        return "FirmwareVersionResponse{"
            + "firmwareVersion=" + firmwareVersion + ", "
            + "hardwareVersion=" + hardwareVersion
            + "}";
    }
}
