/*
 * Holds one week's bars, goal, optional goal line, unit, and label values each paired with a flag.
 */
package com.fenrolor.cacao.hydration.water_intake.graphs

import com.evnovia.bargraph.BarValue
import com.evnovia.bargraph.GoalLine

data class WeekGraphData(
    val bars: List<BarValue>,
    val goal: Double,
    val goalLine: GoalLine?,
    val labelValues: List<Pair<Double, Boolean>>,
    val unit: String
)
