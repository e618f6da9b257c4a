/*
 * Turns logged periods, pregnancies and predictions into one date-ordered list of cycle phases.
 * buildCycleInfo calls the list extensions below in a fixed order on one shared list of
 * CycleBuilder rows: pregnancies, then cycles, post-partum rows, predictions, cycle-end clamping,
 * fertile windows and finally no-data gaps. Each step reads the rows added before it, and several
 * look at the next row by index, so most steps sort by start first. Later steps also use the
 * cycleEnd values set earlier. Each finished builder is then turned into a CyclePhase based on its
 * type.
 */
package com.fenrolor.pdcore.utils

import java.util.NavigableMap
import java.util.TreeMap
import org.joda.time.Days
import org.joda.time.LocalDate

/*
* There are five different types of rows that dates fall under
* 1. Pregnancy - includes only past or ongoing pregnancy
* 2. Post Partum: follows a pregnancy until the next entry; the last one ends at the start of an open period,
*    the ongoing pregnancy end date or today
* 3. Cycles: logged periods that don't overlap a pregnancy, capped at the max cycle length
* 4. Prediction - Excluded if it starts on the same date as the latest entry
* 5. No data: gaps between entries and up to today
* */


fun buildCycleInfo(
    periods: TreeMap<LocalDate, LocalDate?>,
    periodPredictions: NavigableMap<LocalDate, LocalDate?>,
    fertileDays: TreeMap<LocalDate, LocalDate>,
    ovulationDays: List<LocalDate>,
    pastPregnancies: TreeMap<LocalDate, LocalDate>,
    ongoingPregnancy: Pair<LocalDate, LocalDate>?,
    maxCycleLength: Int,
    usualPeriodLength: Int,
    today: LocalDate
): List<CyclePhase> {
    return buildList {
        // Pregnancy rows go in first, so the period filter and the post-partum step can see them.
        addPregnancies(pastPregnancies, ongoingPregnancy)

        // Adding the Pair to the Map gives a new map with the ongoing pregnancy as one more
        // start-to-end entry.
        val priorAndOngoingPregnancies = if (ongoingPregnancy == null) {
            pastPregnancies
        } else {
            pastPregnancies + ongoingPregnancy
        }

        // A period is dropped if its start, or its end when known, falls inside any pregnancy,
        // with both ends of that pregnancy included.
        val periodsOutsidePregnancies = periods.filter { (startDate, endDate) ->
            priorAndOngoingPregnancies.none { (pregnancyStartDate, pregnancyEndDate) ->
                val range = (pregnancyStartDate..pregnancyEndDate)
                startDate in range || (endDate != null && endDate in range)
            }
        }

        addCycles(periodsOutsidePregnancies)

        // This runs before predictions are added, so a pregnancy's next row can only be a
        // pregnancy or a logged cycle.
        addPostPartum(today, periodsOutsidePregnancies, ongoingPregnancy)

        addCyclePredictions(periodPredictions)

        // Cycle ends must be set before fertile windows are checked against them and before gaps
        // are measured from them.
        clampCycleLengths(maxCycleLength, today)

        attachFertileWindows(fertileDays, ovulationDays)

        addNoDataGaps(today)

    }.map { builder ->
        when (builder.type) {
            InfoType.NO_DATA -> builder.buildNoData()
            InfoType.PREGNANCY -> builder.buildPregnancy()
            InfoType.CYCLE -> builder.buildCycle(usualPeriodLength)
            // Predictions are built the same way as logged cycles.
            InfoType.CYCLE_PREDICTION -> builder.buildCycle(usualPeriodLength)
            InfoType.POST_PARTUM -> builder.buildPostPartum()
        }
    }
}

/**
 * For each row, a NO_DATA row is added from the day after its cycleEnd up to the day before the
 * next row starts, or up to today after the last row. For example, a row ending Mar 10 followed by
 * one starting Mar 15 gives a gap of Mar 11–14. Every row needs a cycleEnd by this point.
 */
private fun MutableList<CycleBuilder>.addNoDataGaps(todaysDate: LocalDate) {
    val gaps = mutableListOf<CycleBuilder>()
    this.forEachIndexed { cycleIndex, builder ->
        val nextEntryStart = this.getOrNull(cycleIndex + 1)?.start
        val cycleEnd = builder.cycleEnd!!
        val gapStart = cycleEnd.plusDays(1)
        val gapEnd = nextEntryStart?.minusDays(1) ?: todaysDate

        if (gapStart <= gapEnd) {
            gaps.add(
                CycleBuilder(InfoType.NO_DATA).apply {
                    start = gapStart
                    this.cycleEnd = gapEnd
                }
            )
        }
    }
    // Gaps are collected on the side and added after the loop, so the loop never walks over the
    // list while it is being changed.
    addAll(gaps)

    this.sortBy { it.start }
}

private fun MutableList<CycleBuilder>.addPostPartum(
    today: LocalDate,
    periods: Map<LocalDate, LocalDate?>,
    ongoingPregnancy: Pair<LocalDate, LocalDate>?
) {
    // The last post-partum row ends at the start of the first open-ended period, or else at the
    // second date of the ongoing pregnancy.
    val ongoingEndDate = periods.entries.firstOrNull { (_, end) -> end == null }?.key ?: ongoingPregnancy?.second
    this.mapIndexed { cycleIndex, builder ->
        when (builder.type) {
            InfoType.PREGNANCY -> {
                val nextEntry = this.getOrNull(cycleIndex + 1)
                val postPartumStart = builder.cycleEnd!!.plusDays(1)
                val postPartumEnd = nextEntry?.start?.minusDays(1)

                // The strict < means that when only one free day lies between a pregnancy and the
                // next row, nothing is added.
                if (
                    postPartumStart <= today
                    && (postPartumEnd == null || postPartumStart < postPartumEnd)
                ) {
                    if (postPartumEnd == null) {
                        // A trailing pregnancy gets a post-partum row only if it ended before
                        // today, so the ongoing pregnancy gets none.
                        if (builder.cycleEnd!!.isBefore(today)) {
                            CycleBuilder(InfoType.POST_PARTUM).apply {
                                start = postPartumStart
                                cycleEnd = ongoingEndDate ?: today
                            }
                        } else {
                            null
                        }
                    } else {
                        when (nextEntry?.type) {
                            // The time between two pregnancies is shown as no data, not as
                            // post-partum.
                            InfoType.PREGNANCY -> CycleBuilder(InfoType.NO_DATA).apply {
                                start = postPartumStart
                                cycleEnd = postPartumEnd
                            }
                            InfoType.CYCLE -> CycleBuilder(InfoType.POST_PARTUM).apply {
                                start = postPartumStart
                                cycleEnd = postPartumEnd
                            }
                            else -> null
                        }
                    }
                } else {
                    null
                }
            }
            else -> null
        }
    }.forEach { builder ->
        builder?.let(::add)
    }

    this.sortBy { it.start }
}

private fun MutableList<CycleBuilder>.addCyclePredictions(periodPredictions: NavigableMap<LocalDate, LocalDate?>) {
    periodPredictions.forEach { (predictionStart, predictionEnd) ->
        if (predictionStart != this.maxByOrNull { it.start!! }?.start && predictionEnd != null) {
            CycleBuilder(InfoType.CYCLE_PREDICTION).apply {
                prediction = true
                start = predictionStart
                periodEnd = predictionEnd
            }.also(::add)
        }
    }
}

/**
 * Each cycle ends the day before the next row starts, or on the given date for the last row. It is
 * capped at start plus maxCycleLength. For example, start Jan 1, max 35 and next row on Mar 1 give
 * Feb 28, which is more than 35 days after the start, so the cycle ends on Feb 5.
 */
private fun MutableList<CycleBuilder>.clampCycleLengths(maxCycleLength: Int, date: LocalDate) {
    this.forEachIndexed { entryIdx, builder ->
        when (builder.type) {
            InfoType.CYCLE,
            InfoType.CYCLE_PREDICTION -> {
                val entryForwards = this.getOrNull(entryIdx + 1)
                val endDate = (entryForwards?.start?.minusDays(1)) ?: date
                val cycleEnd = if (Days.daysBetween(builder.start!!, endDate).days > maxCycleLength) {
                    builder.start!!.plusDays(maxCycleLength)
                } else {
                    endDate
                }

                builder.cycleEnd = cycleEnd
            }
            else -> {  }
        }
    }
}

private fun MutableList<CycleBuilder>.addCycles(periods: Map<LocalDate, LocalDate?>) {
    addAll(
        periods.map { (startDate, endDate) ->
            CycleBuilder(InfoType.CYCLE).apply {
                start = startDate
                periodEnd = endDate
            }
        }
    )

    if (this.size > 1) {
        this.sortBy { it.start }
    }
}

/**
 * Each past pregnancy row ends the day before its stored end date.
 */
private fun MutableList<CycleBuilder>.addPregnancies(
    pastPregnancies: TreeMap<LocalDate, LocalDate>,
    ongoingPregnancy: Pair<LocalDate, LocalDate>?
) {
    addAll(
        pastPregnancies.map { (start, end) ->
            val cycleEnd = end.minusDays(1)
            CycleBuilder(InfoType.PREGNANCY).apply {
                this.start = start
                this.cycleEnd = cycleEnd
            }
        }
    )

    if (ongoingPregnancy != null) {
        CycleBuilder(InfoType.PREGNANCY).apply {
            start = ongoingPregnancy.first
            // The ongoing pregnancy ends at the device's current date from LocalDate.now(), not
            // the today argument, and its second date is kept as the due date.
            cycleEnd = LocalDate.now()
            pregnancyDueDate = ongoingPregnancy.second
        }.also(::add)
    }

    if (this.size > 1) {
        this.sortBy { it.start }
    }
}

private fun MutableList<CycleBuilder>.attachFertileWindows(
    fertileDays: TreeMap<LocalDate, LocalDate>,
    ovulationDays: List<LocalDate>
) {
    // Each cycle or prediction takes the first fertile window that starts on or after its own
    // start, but only if that window ends by the row's cycleEnd.
    filter { it.type == InfoType.CYCLE || it.type == InfoType.CYCLE_PREDICTION }.forEach { builder ->
        val fertileWindow = fertileDays.ceilingEntry(builder.start!!)
        val occurrenceDate = fertileWindow?.key
        val endDate = fertileWindow?.value

        if (occurrenceDate != null && endDate != null && endDate <= builder.cycleEnd) {
            val ovulationDate = ovulationDays
                .firstOrNull { date ->
                    (occurrenceDate..endDate).contains(date)
                }

            builder.fertileInfo = FertileInfo(
                fertileStart = occurrenceDate,
                fertileEnd = endDate,
                ovulationDay = ovulationDate ?: return@forEach
            )
        }
    }
}
