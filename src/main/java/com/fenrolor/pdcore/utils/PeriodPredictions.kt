/*
 * Computes cycle statistics and forecasts from a start-to-end map of periods, where a null end
 * means ongoing. estimateCycleAndPeriodLength yields median lengths, which predictPeriods uses to
 * lay out future periods. mergePeriodsWithPredictions overlays real periods on those forecasts.
 * findOvulationDays and predictFertileWindows take such a combined map, and the remaining helpers
 * answer single questions about it.
 */
package com.fenrolor.pdcore.utils

import com.fenrolor.pdcore.repository.model.Period
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.NavigableMap
import java.util.TreeMap
import org.joda.time.Days
import org.joda.time.LocalDate

fun estimateCycleAndPeriodLength(
        periods: NavigableMap<LocalDate, LocalDate?>,
        cycleLengthFallback: Int,
        periodLengthFallback: Int
): Pair<Int, Int> {
    var cycleLengthEstimate = cycleLengthFallback
    var periodLengthEstimate = periodLengthFallback

    var previousPeriodStart: LocalDate? = null
    var periodStart: LocalDate
    var periodEnd: LocalDate?
    var detailedTime: Int

    val allCycleLength = mutableListOf<Int>()
    val allPeriodLength = mutableListOf<Int>()

    // Iterates in key order: each gap between consecutive starts is a cycle length and each closed
    // period adds an inclusive length, so 1st–5th counts 5 days; starts on Jan 1, Jan 29 and Feb
    // 28 give cycles of 28 and 30.
    for (period in periods) {
        periodStart = period.key
        periodEnd = period.value

        if (previousPeriodStart != null) {
            detailedTime = Days.daysBetween(previousPeriodStart, periodStart).days
            allCycleLength.add(detailedTime)
        }
        previousPeriodStart = periodStart

        if (periodEnd != null) {
            detailedTime = Days.daysBetween(periodStart, periodEnd).days + 1
            allPeriodLength.add(detailedTime)
        }
    }
    if (allCycleLength.isNotEmpty()) {
        cycleLengthEstimate = allCycleLength.median()

        // A median outside 15..40 days reverts to the fallback; with fewer than two periods the
        // fallback is kept anyway.
        if (cycleLengthEstimate !in (15..40)) cycleLengthEstimate = cycleLengthFallback
    }

    if (allPeriodLength.isNotEmpty()) {
        periodLengthEstimate = allPeriodLength.median()

        // The period median must lie in 2..14 and be shorter than the chosen cycle estimate.
        if (periodLengthEstimate !in (2..14) || periodLengthEstimate >= cycleLengthEstimate)
            periodLengthEstimate = periodLengthFallback
    }

    return cycleLengthEstimate to periodLengthEstimate
}

fun predictFertileWindows(
        ovulationDays: List<LocalDate>,
        periodsAndPredictions: NavigableMap<LocalDate, LocalDate?>
): Map<LocalDate, LocalDate> {
    val fertileWindowLengthDays = 6

    // A window runs from five days before ovulation to the day after it, so ovulation on the 20th
    // gives the 15th–21st, or the 17th–21st if a period ends on the 16th.
    return ovulationDays.map { ovulationDay ->
        var fertileWindowStart = ovulationDay.minusDays(fertileWindowLengthDays - 1)
        val fertileWindowEnd = ovulationDay.plusDays(1)

        // Only the latest period starting on or before the window start is checked, and an ongoing
        // one leaves the start unchanged.
        val period = periodsAndPredictions.floorEntry(fertileWindowStart)
        val periodEnd = period?.value

        if (periodEnd != null && periodEnd >= fertileWindowStart)
            fertileWindowStart = periodEnd.plusDays(1)

        fertileWindowStart to fertileWindowEnd
    }.toMap()
}

fun findOvulationDays(periodsAndPredictions: NavigableMap<LocalDate, LocalDate?>): List<LocalDate> {
    val pairPeriod = TreeMap<LocalDate, LocalDate>()
    val ovulationDayBeforeNextPeriod = 14

    var previousPeriodStart: LocalDate? = null

    // Pairs each start with the following one, so the last start gets no pair.
    for (period in periodsAndPredictions) {
        if (previousPeriodStart != null) {
            pairPeriod[previousPeriodStart] = period.key
        }
        previousPeriodStart = period.key
    }
    val ovulationDays = mutableListOf<LocalDate>()

    for (previousToNextPeriodStart in pairPeriod) {
        // Only gaps of 21 to 35 days yield a day, 14 days before the next start: starts on Mar 1
        // and Mar 29 give Mar 15, dropped if it falls inside a period.
        if (isTypicalCycleLength(previousToNextPeriodStart.key, previousToNextPeriodStart.value)) {
            val ovulationDay = previousToNextPeriodStart.value.minusDays(ovulationDayBeforeNextPeriod)

            if (!isWithinPeriod(ovulationDay, periodsAndPredictions))
                ovulationDays += ovulationDay
        }
    }
    return ovulationDays.toList()
}

fun predictPeriods(
        periods: NavigableMap<LocalDate, LocalDate?>,
        cycleLengthFallback: Int,
        periodLengthFallback: Int,
        numberOfPredictions: Int = 12
): NavigableMap<LocalDate, LocalDate?> {
    if (numberOfPredictions == 0) {
        return TreeMap() // empty
    }

    val (cycleLength, periodLength) = estimateCycleAndPeriodLength(periods, cycleLengthFallback, periodLengthFallback)

    val lastPeriod = periods.lastEntry() ?: return TreeMap() // no last period known - nothing to predict
    val (lastPeriodStart, lastPeriodEnd) = lastPeriod

    // Example: a closed Jan 1–Jan 5 with a 28-day cycle and 5-day length gives Jan 29–Feb 2, then
    // Feb 26–Mar 2; an ongoing Jan 1 yields Jan 1–Jan 5 first.
    val firstPredictionStart = if (lastPeriodEnd != null) {
        // if the last period is closed => predict the first period after it
        lastPeriodStart.plusDays(cycleLength)
    } else {
        // if the last period is ongoing => try to predict the end of the ongoing period
        lastPeriodStart
    }

    // the first period start later predictions are based on
    val predictionsThread = firstPredictionStart

    val predictions = TreeMap<LocalDate, LocalDate?>()

    var i = 0
    do {
        // calculate the prediction
        val periodStart = predictionsThread.plusDays(cycleLength * i++)
        val periodEnd = periodStart.plusDays(periodLength - 1)

        // Compared with LocalDate.now(), not a parameter; the ongoing period's own start is
        // exempt, and breaking here leaves fewer than numberOfPredictions entries.
        if (periodEnd < LocalDate.now() && periodStart != lastPeriodStart) {
            // a prediction already in the past stays open-ended and ends the list
            predictions[periodStart] = null
            break
        }
        predictions[periodStart] = periodEnd
    } while (predictions.size != numberOfPredictions)

    return predictions
}

/**
 * Sets all `today` end dates to be `null` (i.e. ongoing period) in the input list of periods.
 */
fun openOngoingPeriods(periods: List<Period>, today: LocalDate): List<Period> {
    return periods.mapTo(ArrayList(periods.size)) {
        val end = it.endedOn?.let { end ->
            if (end == today) {
                null
            } else {
                end
            }
        }
        Period(it.startedOn, end)
    }
}

/**
 * Checks whether the given date is within any of the provided periods.
 */
fun isWithinPeriod(date: LocalDate, periods: NavigableMap<LocalDate, LocalDate?>): Boolean {
    // Only the latest period starting on or before date is checked; an open end covers any later
    // date.
    val period = periods.floorEntry(date) ?: return false
    val end = period.value
    return end == null || date <= end
}

private fun isTypicalCycleLength(start: LocalDate, end: LocalDate): Boolean {
    // Both bounds are inclusive.
    val ovulationCycleMinDays = 21
    val ovulationCycleMaxDays = 35
    val days = Days.daysBetween(start, end).days
    return days in ovulationCycleMinDays..ovulationCycleMaxDays
}

fun getCycleLengthBefore(periods: NavigableMap<LocalDate, LocalDate?>, date: LocalDate): Int? {
    // Including a start equal to date, the last two starts give the most recent cycle length;
    // fewer than two gives null.
    val subsetForCycleLengthCalculation = periods.navigableKeySet().headSet(date, true)
        .toList()
        .takeLast(2)
    if (subsetForCycleLengthCalculation.size < 2) return null
    return Days.daysBetween(subsetForCycleLengthCalculation[0], subsetForCycleLengthCalculation[1])
        .days
}

fun getPeriodLengthBefore(periods: NavigableMap<LocalDate, LocalDate?>, date: LocalDate): Int? {
    // A period starting on date itself is excluded, an ongoing one gives null, and the count lacks
    // the extra day that estimateCycleAndPeriodLength adds, so 1st–5th gives 4.
    val lastPeriod = periods.lowerEntry(date) ?: return null
    val start = lastPeriod.key
    val end = lastPeriod.value ?: return null
    return Days.daysBetween(start, end).days
}

fun mergePeriodsWithPredictions(
        periods: NavigableMap<LocalDate, LocalDate?>,
        periodPredictions: NavigableMap<LocalDate, LocalDate?>,
        today: LocalDate
): TreeMap<LocalDate, LocalDate?> {
    // Closed real periods overwrite predictions with the same start; open real periods are not
    // copied, and only the last one is handled below.
    val mergedPeriodsAndPredictions = TreeMap<LocalDate, LocalDate?>(periodPredictions)
    mergedPeriodsAndPredictions.putAll(LinkedHashMap<LocalDate, LocalDate>().apply {
        periods.forEach {
            val endDate = it.value
            if (endDate != null) {
                this[it.key] = endDate
            }
        }
    })

    val lastPeriod = periods.lastEntry()
    if (lastPeriod != null && lastPeriod.value == null) {
        val lastPeriodStart = lastPeriod.key
        val lastPredictionEnd = periodPredictions[lastPeriodStart]
        // An ongoing last period ends today unless its prediction already ends today or later.
        if (lastPredictionEnd == null || lastPredictionEnd < today) {
            mergedPeriodsAndPredictions[lastPeriodStart] = today
        }
    }

    return mergedPeriodsAndPredictions
}
