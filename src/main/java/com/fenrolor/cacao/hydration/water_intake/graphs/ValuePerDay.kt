/*
 * Daily intake total for one graph bar, flagged when the day is today.
 */
package com.fenrolor.cacao.hydration.water_intake.graphs

data class ValuePerDay(
        val value: Double,
        val isToday: Boolean)
