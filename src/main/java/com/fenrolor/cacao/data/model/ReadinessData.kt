/*
 * Immutable holder for readiness figures: a dated series of optional integer points, plus
 * single-day and week-level heart, resting heart, respiratory and coherence values.
 */
package com.fenrolor.cacao.data.model

import kotlin.Pair
import org.joda.time.LocalDate

/**
 * Apart from graphPoints and hasDayData, every value is nullable. Data class equality and copy()
 * cover every constructor field.
 */
data class ReadinessData(val graphPoints: List<Pair<LocalDate, Int?>>,
                         val readinessScore: Int?,
                         val heartRateMin: Int?,
                         val heartRateMax: Int?,
                         val heartRateAvg: Int?,
                         val restingHeartRateMin: Int?,
                         val restingHeartRateMax: Int?,
                         val restingHeartRateAvg: Int?,
                         val respiratoryRate: Double?,
                         val cardiacCoherence: Double?,
                         val heartRateAvgWeek: Int?,
                         val restingHeartRateAvgWeek: Int?,
                         val respiratoryRateWeek: Double?,
                         val cardiacCoherenceWeek: Double?,
                         val daysCount: Int?,
                         val hasDayData: Boolean)
