/*
 * Models the kinds of span a timeline can hold. Each subclass passes its own first and last day to
 * the base class, so start and end can be read from any phase without checking its subtype. Cycle
 * adds period and fertility details, and Pregnancy adds an optional due date.
 */
package com.fenrolor.pdcore.utils

import org.joda.time.LocalDate

sealed class CyclePhase(val start: LocalDate, val end: LocalDate) {

    data class Cycle(
        val maxBarLengthInDays: Int,
        val prediction: Boolean,
        val periodEnd: LocalDate,
        val fertileInfo: FertileInfo?,
        val cycleStart: LocalDate,
        val cycleEnd: LocalDate
    ) : CyclePhase(cycleStart, cycleEnd)

    data class NoData(val noDataStart: LocalDate, val noDataEnd: LocalDate) : CyclePhase(noDataStart, noDataEnd)

    data class PostPartum(val postPartumStart: LocalDate, val postPartumEnd: LocalDate) :
        CyclePhase(postPartumStart, postPartumEnd)

    data class Pregnancy(
        val pregnancyStart: LocalDate,
        val pregnancyEnd: LocalDate,
        val currentPregnancyDueDate: LocalDate?
    ) : CyclePhase(pregnancyStart, pregnancyEnd)
}
