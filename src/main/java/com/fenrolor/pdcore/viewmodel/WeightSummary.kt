/*
 * Holds weight measurements, the last one, an average, and a trend that may be null.
 */
package com.fenrolor.pdcore.viewmodel

data class WeightSummary(
        val measurements: List<Measurement>,
        val lastMeasured: Measurement,
        val trend: Double?,
        val average: Double
)
