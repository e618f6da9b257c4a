/*
 * A sealed set of immutable phase states, one per cycle or pregnancy stage, each carrying the
 * numbers and flags its renderer reads. CyclePhaseRendererRegistry picks a renderer by an
 * instance's exact runtime class. A new subclass therefore draws nothing until a renderer
 * reporting that class is added to the registry's list.
 */
package com.fenrolor.cyclephase

sealed class CyclePhase {

    /**
     * As in most subclasses, day is nullable; a renderer that passes it to bindCycleDay hides the
     * day caption and number when it is null.
     */
    data class NoData(val day: Int?,
                      val startPeriodAllowed: Boolean) : CyclePhase()

    data class PostPartum(val day: Int?,
                          val startPeriodAllowed: Boolean) : CyclePhase()

    data class PostPartumLimbo(val day: Int?,
                               val startPeriodAllowed: Boolean) : CyclePhase()

    data class PredictedPeriodLate(val day: Int?,
                                   val daysLate: Int,
                                   val startPeriodAllowed: Boolean,
                                   val calculatedCycleLength: Int,
                                   val fertile: Boolean,
                                   val actionContent: String?) :
            CyclePhase()

    /**
     * Previous cycle length, days to the next period and days to ovulation may be absent, but the
     * period's total days and calculated length are always present.
     */
    data class Period(val day: Int?,
                      val totalDaysInPeriod: Int,
                      val endPeriodAllowed: Boolean,
                      val previousCycleLength: Int?,
                      val calculatedPeriodLength: Int,
                      val daysToNextPeriod: Int?,
                      val fertile: Boolean,
                      val daysToOvulation: Int?,
                      val actionContent: String?) : CyclePhase()

    data class Follicular(val day: Int?,
                          val daysToOvulation: Int,
                          val lastPeriodLength: Int?,
                          val actionContent: String?) : CyclePhase()

    data class FertilePreOvulation(val day: Int?,
                                   val daysToOvulation: Int,
                                   val actionContent: String?) : CyclePhase()

    /**
     * A null actionContent, passed on to showSymptoms by the fertile renderers, hides the whole
     * symptoms block.
     */
    data class FertileOvulation(val day: Int?,
                                val actionContent: String?) : CyclePhase()

    data class FertilePostOvulation(val day: Int?,
                                    val daysToPeriod: Int,
                                    val actionContent: String?) : CyclePhase()

    data class Luteal(val day: Int?,
                      val daysToPeriod: Int,
                      val startPeriodAllowed: Boolean,
                      val calculatedCycleLength: Int,
                      val fertile: Boolean,
                      val actionContent: String?) : CyclePhase()

    /**
     * The only state with no cycle day; it is counted in weeks, with optional days until due and
     * day of week.
     */
    data class PregnancyWeek(val week: Int,
                             val daysUntilDue: Int?,
                             val dayOfWeek: Int?,
                             val isSiUnits: Boolean,
                             val endPregnancyAllowed: Boolean) : CyclePhase()
}
