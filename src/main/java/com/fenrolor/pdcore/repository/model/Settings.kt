/*
 * Holds cycle settings, mostly as strings. The defaults give a 28-day cycle and a 5-day period,
 * with both notifications "0".
 */
package com.fenrolor.pdcore.repository.model

data class Settings(
    val si_units: String = "0",
    val cycle_length: String = "28",
    val period_length: String = "5",
    val period_notification: String = "0",
    val fertile_notification: String = "0",
    val period_tracking: Boolean = true,
    val show_fertile_days: Boolean = true
)
