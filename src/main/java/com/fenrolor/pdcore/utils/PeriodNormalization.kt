/*
 * Cleans a period list into entries sorted by start that neither overlap nor touch.
 * normalizePeriods first trims periods to today and keeps one entry per start date. It then runs
 * resolveOverlaps repeatedly until a pass changes nothing. Each pass merges neighbouring periods
 * and sends an ongoing period to predictNextStart, which uses estimateCycleAndPeriodLength to
 * decide whether to close it.
 */
package com.fenrolor.pdcore.utils

import com.fenrolor.pdcore.repository.model.Period
import java.util.TreeMap
import org.joda.time.LocalDate

fun List<Period>.normalizePeriods(
    periodLengthFallback: Int,
    cycleLengthFallback: Int,
    today: LocalDate
): List<Period> {
    var normalizedPeriods = trimToToday(today).dedupeByStart()
    var isClear = false

    // A pass merges at most one following period into each kept one, so a chain such as 1st–5th,
    // 6th–8th, 9th–10th needs a second pass; the loop ends when a pass returns a list equal to its
    // input.
    while (!isClear) {
        val resolved = resolveOverlaps(normalizedPeriods, today, periodLengthFallback, cycleLengthFallback)
        isClear = resolved == normalizedPeriods
        normalizedPeriods = resolved
    }
    return normalizedPeriods
}
private fun List<Period>.trimToToday(today: LocalDate): List<Period> {
    // Periods starting after today are dropped, and an end on or after today becomes yesterday
    // while open ends stay open; with today on the 10th, an end on the 12th becomes the 9th.
    return this
        .filter { it.startedOn.isBefore(today.plusDays(1)) }
        .map { period ->
            Period(
                startedOn = period.startedOn,
                endedOn =  period.endedOn?.let { if (it.isBefore(today)) it else today.minusDays(1) }
            )
        }
}

private fun List<Period>.dedupeByStart(): List<Period> {
    // Keyed by start, so the result is sorted by start date with one entry per start.
    val uniquePeriods = TreeMap<LocalDate, LocalDate?>()
    forEach { period ->
        val newStart = period.startedOn
        val newEnd = period.endedOn
        when {
            newStart in uniquePeriods -> {
                val existingEnd = uniquePeriods[newStart]
                when {
                    // An ongoing duplicate never replaces the existing entry
                    newEnd == null -> Unit
                    // Existing period is open, take the closed one
                    existingEnd == null -> uniquePeriods[newStart] = newEnd
                    // Both closed, keep the longer one
                    existingEnd.isBefore(newEnd) -> uniquePeriods[newStart] = newEnd
                }
            }
            else -> uniquePeriods[newStart] = newEnd
        }
    }
    return uniquePeriods.map { (start, end) -> Period(start, end) }
}

private fun resolveOverlaps(
    periods: List<Period>,
    today: LocalDate,
    periodLengthFallback: Int,
    cycleLengthFallback: Int,
    minimumDistance: Int = 1
): List<Period> {
    val previousToNextPeriodStart = TreeMap<LocalDate, LocalDate?>()
    previousToNextPeriodStart.putAll(periods.map { it.startedOn to it.endedOn })

    val startWithoutOverlaps = TreeMap<LocalDate, LocalDate?>()

    while (previousToNextPeriodStart.isNotEmpty()) {
        val previousPeriodStart = previousToNextPeriodStart.firstKey()
        val previousEndDate = previousToNextPeriodStart[previousPeriodStart]

        when {
            previousEndDate == null -> {
                // Reached the ongoing period: predict its end and stop.
                startWithoutOverlaps[previousPeriodStart] = predictNextStart(
                    periods,
                    periodLengthFallback,
                    cycleLengthFallback,
                    today,
                    previousPeriodStart
                )
                // Clearing the queue also drops any periods starting after the ongoing one, so it
                // ends up last.
                previousToNextPeriodStart.clear()
            }
            else -> {
                // This is the smallest start strictly after the current one; they merge when that
                // start minus minimumDistance is on or before the current end, so with the default
                // of 1, 1st–5th and 6th–8th become 1st–8th, but 1st–5th and 7th–9th stay apart.
                val nextRealPeriodStart = previousToNextPeriodStart.ceilingKey(previousPeriodStart.plusDays(1))
                val previousRealEnd: LocalDate? = when {
                    nextRealPeriodStart?.minusDays(minimumDistance) != null
                            && nextRealPeriodStart.minusDays(minimumDistance) <= previousEndDate -> {
                        // The next period overlaps or is too close: merge it into this one
                        val nextRealPeriodEnd = previousToNextPeriodStart[nextRealPeriodStart]
                        previousToNextPeriodStart.remove(nextRealPeriodStart)
                        // An ongoing next period makes the merged one ongoing (null end);
                        // otherwise the later end wins.
                        nextRealPeriodEnd?.let { listOf(it, previousEndDate).maxOrNull() }
                    }
                    else -> previousEndDate
                }
                startWithoutOverlaps[previousPeriodStart] = previousRealEnd
            }
        }

        if (previousToNextPeriodStart.containsKey(previousPeriodStart)) {
            previousToNextPeriodStart.remove(previousPeriodStart)
        }
    }
    return startWithoutOverlaps.map { Period(it.key, it.value) }
}

private fun predictNextStart(
    periods: List<Period>,
    periodLengthFallback: Int,
    cycleLengthFallback: Int,
    today: LocalDate,
    startedOn: LocalDate
): LocalDate? {
    val previousToNextPeriodStart = periods.associate { it.startedOn to it.endedOn }
    val (_, predictedPeriodDuration) = estimateCycleAndPeriodLength(
        TreeMap(previousToNextPeriodStart),
        cycleLengthFallback,
        periodLengthFallback
    )
    // With a 5-day estimate, a period starting on the 1st gets the 5th as its end, but it stays
    // open (null) until today is the 10th or later.
    val predictedPeriodEnd = startedOn.plusDays(predictedPeriodDuration - 1)
    return when {
        predictedPeriodEnd.plusDays(5).isAfter(today) -> null
        else -> predictedPeriodEnd
    }
}
