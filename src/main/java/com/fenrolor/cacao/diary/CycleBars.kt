/*
 * Turns a CyclePhase into BarData for drawing. A cycle gets a bar for the whole cycle with a
 * predicted end, a late flag and optional fertile-window data. Pregnancy, post-partum and every
 * other phase get a plain start-to-end bar of a fixed type.
 */
package com.fenrolor.cacao.diary

import com.fenrolor.cyclelogbars.model.BarData
import com.fenrolor.pdcore.utils.CyclePhase
import org.joda.time.Days
import org.joda.time.LocalDate

/**
 * A Cycle becomes a full QuameLorData. Every other phase becomes a SimpleBarData.
 */
fun CyclePhase.toBarData(usualCycleLength: Int,
                         date: LocalDate? = null,
                         withFertility: Boolean = true): BarData {
    val barData: BarData

    val barDate: LocalDate? = date

    when (val cyclePhase = this) {
        is CyclePhase.Cycle -> {

            // The day count includes both ends: a cycle whose end is 27 days after its start gives
            // 27 + 1 = 28 days, which becomes the bar's maximum length.
            val cycleSize: Int = Days.daysBetween(cyclePhase.cycleStart, cyclePhase.cycleEnd)
                .days + 1
            var fertilityData: BarData.FertilityData? = null

            // Fertility data is attached only when the phase has fertile info and withFertility is
            // true; if either is missing, it stays null.
            cyclePhase.fertileInfo?.let {
                fertilityData = if (withFertility) {
                    BarData.FertilityData(
                        fertileStart = it.fertileStart,
                        fertileEnd = it.fertileEnd,
                        ovulationDay = it.ovulationDay
                    )
                } else {
                    null
                }
            } ?: run {
                fertilityData = null
            }

            // The expected end is the start plus the usual length. With a usual length of 28 and a
            // recorded end 30 days after the start, the prediction falls before the end, so
            // periodIsLate is true.
            val predictedCycleEnd = cyclePhase.cycleStart.plusDays(usualCycleLength)

            // today always comes from the device clock; date falls back to that value only when no
            // date was passed.
            barData = BarData.QuameLorData(
                today = LocalDate.now(),
                date = barDate ?: LocalDate.now(),
                cycleStart = cyclePhase.cycleStart,
                cycleEnd = cyclePhase.cycleEnd,
                periodEnd = cyclePhase.periodEnd,
                predictedCycleEnd = predictedCycleEnd,
                periodIsLate = predictedCycleEnd.isBefore(cyclePhase.cycleEnd),
                fertilityData = fertilityData,
                maxBarLengthInDays = cycleSize
            )
        }

        is CyclePhase.Pregnancy -> {
            // The bar for an ongoing pregnancy ends at the current due date when one is known, and
            // otherwise at the pregnancy end.
            barData = BarData.SimpleBarData(
                type = BarData.SimpleBarType.PREGNANCY,
                start = cyclePhase.pregnancyStart,
                end = cyclePhase.currentPregnancyDueDate ?: cyclePhase.pregnancyEnd,
                pregnancyDueDate = cyclePhase.currentPregnancyDueDate,
                ongoingPregnancy = true
            )
        }

        else -> {
            val type: BarData.SimpleBarType

            // Post-partum keeps its own bar type; any other phase is drawn as a no-data bar.
            if (cyclePhase is CyclePhase.PostPartum) {
                type = BarData.SimpleBarType.POST_PARTUM
            } else {
                type = BarData.SimpleBarType.NO_DATA
            }

            barData = BarData.SimpleBarData(
                type = type,
                start = cyclePhase.start,
                end = cyclePhase.end,
                pregnancyDueDate = null,
                ongoingPregnancy = false
            )
        }
    }

    return barData
}
