/*
 * Three device operation modes with two decoders, one from an integer code and one from a short
 * text notation. Both return null for null input and throw IllegalArgumentException for anything
 * they do not recognise.
 */
package com.fenrolor.leaf.model;

import java.util.IllegalFormatConversionException;

@SuppressWarnings("unused")
public enum OperationMode {

    ACTIVITY,
    PASSIVE_MONITOR,
    LIVE_STREAM;

    public static OperationMode valueFromDeviceCode(Integer mode) throws IllegalFormatConversionException {
        if (mode == null) return null;
        // Codes are not contiguous: 0, 1 and 99 are accepted, and 2, for example, throws.
        switch (mode) {
            case 0:
                return ACTIVITY;
            case 1:
                return PASSIVE_MONITOR;
            case 99:
                return LIVE_STREAM;
            default:
                throw new IllegalArgumentException(String.format("Code %d not supported by device.", mode));
        }
    }

    public static OperationMode valueFromDeviceNotation(String mode) throws IllegalFormatConversionException {
        if (mode == null) {
            return null;
        }
        switch (mode) {
            case "Act0":
                return ACTIVITY;
            // Slp1 and Slp2 both decode to PASSIVE_MONITOR, so the notation cannot be recovered
            // from the enum value.
            case "Slp1":
            case "Slp2":
                return PASSIVE_MONITOR;
            case "Stm0":
                return LIVE_STREAM;
            default:
                throw new IllegalArgumentException(String.format("Can't convert %s to %s", mode, OperationMode.class.getSimpleName()));
        }
    }
}
