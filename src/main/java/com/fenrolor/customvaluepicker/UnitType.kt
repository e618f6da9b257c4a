/*
 * Units a measurement picker can report, paired metric and imperial for each quantity.
 */
package com.fenrolor.customvaluepicker

enum class UnitType {
    KG, LBS,
    METER, FT,
    CELSIUS, FAHRENHEIT
}
