/*
 * Holds temperature measurements with the last, minimum and maximum entries and an average as a
 * Double.
 */
package com.fenrolor.pdcore.viewmodel

data class TemperatureSummary(
        val measurements: List<Measurement>,
        val lastMeasured: Measurement,
        val min: Measurement,
        val max: Measurement,
        val average: Double
)
