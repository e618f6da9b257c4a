/*
 * Bundles one day's hydration bars with its goal, scale maximum, running-total labels and unit.
 */
package com.fenrolor.cacao.hydration.water_intake.graphs

import com.evnovia.bargraph.BarValue

data class DayGraphData(
    val bars: List<BarValue>,
    val goal: Double,
    val maxValue: Double,
    val labelValues: List<Double>,
    val unit: String,
    val hasSpring: Boolean,
)
