/*
 * Vibration patterns, each tagged with a device pattern number that valueFromPatternNumber looks
 * up by linear scan.
 */
package com.fenrolor.leaf.model;

@SuppressWarnings("unused")
public enum VibratePattern {
    PATTERN_00(0),
    PATTERN_01(1),
    PATTERN_02(2),
    PATTERN_03(3),
    PATTERN_10(10),
    PATTERN_40(40);

    /**
     * The pattern number is not ordinal(): PATTERN_10 has ordinal 4 but number 10.
     */
    Integer ordinalNumber;

    VibratePattern(Integer ordinalNumber) {
        this.ordinalNumber = ordinalNumber;
    }

    public static VibratePattern valueFromPatternNumber(Integer patternNumber) {
        for (VibratePattern p : VibratePattern.values()) {
            if (p.getPatternNumber().equals(patternNumber)) return p;
        }
        // Reached for unknown numbers such as 4, and for null, because equals on a non-null
        // Integer never matches null.
        throw new IllegalArgumentException(String.format("Vibrate pattern number %d not supported by device.", patternNumber));
    }

    public Integer getPatternNumber() {
        return ordinalNumber;
    }
}
