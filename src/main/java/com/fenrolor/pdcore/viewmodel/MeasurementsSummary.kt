/*
 * Holds a summary over a date range with a units flag; the temperature and weight parts may be
 * null.
 */
package com.fenrolor.pdcore.viewmodel

import org.joda.time.LocalDate

data class MeasurementsSummary(
        val isSiUnits: Boolean,
        val startDate: LocalDate,
        val endDate: LocalDate,
        val temperatureSummary: TemperatureSummary?,
        val weightSummary: WeightSummary?
)
