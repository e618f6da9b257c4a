/*
 * Pairs graph bars with a goal volume and an optional goal line to draw.
 */
package com.fenrolor.cacao.hydration.water_intake.graphs

import com.evnovia.bargraph.BarValue
import com.evnovia.bargraph.GoalLine

data class GraphData(
    val bars: List<BarValue>,
    val goal: Double,
    val goalLine: GoalLine?
)
