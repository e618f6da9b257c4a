/*
 * Works out which cycle phase a calendar date falls in and builds the matching CyclePhase for
 * display. The inputs are recorded periods, period predictions, past pregnancies, ovulation days
 * and fertile windows; the period maps are keyed by start date, and a null end marks an open
 * segment. resolveCyclePhase tests the cases in a fixed order and returns on the first match: no
 * data, postpartum, stale data, recorded period, predicted or late period, ovulation day, fertile
 * window, follicular, then luteal through buildLutealPhase. Most phases carry symptom content from
 * resolveCommonSymptomsContent, keyed by a phase-specific day offset. resolvePregnancyState
 * separately turns a pregnancy into a week and day of week.
 */
package com.fenrolor.cacao.diary.home

import android.content.res.Resources
import com.fenrolor.cyclephase.CyclePhase
import com.fenrolor.fullcalendar.findSegment
import com.fenrolor.pdcore.repository.model.Pregnancy
import com.fenrolor.pdcore.utils.estimateCycleAndPeriodLength
import com.fenrolor.pdcore.utils.getCycleLengthBefore
import com.fenrolor.pdcore.utils.getPeriodLengthBefore
import com.fenrolor.pdcore.utils.toDateRange
import java.util.NavigableMap
import java.util.TreeMap
import org.joda.time.Days
import org.joda.time.LocalDate

/**
 * Last fallback of resolveCyclePhase, used when no earlier phase matched; periodStartAfter is the
 * next recorded or predicted period start, and daysToPeriod is counted to it.
 */
private fun buildLutealPhase(
    resources: Resources,
    today: LocalDate,
    date: LocalDate,
    dayOfCycle: Int?,
    calculatedPeriodLength: Int,
    ovulationDay: LocalDate?,
    periodStartAfter: LocalDate,
    periods: NavigableMap<LocalDate, LocalDate?>,
    hasSymptomsAndMoods: Boolean,
): CyclePhase.Luteal {
    val lastPeriodDate = periods.floorKey(date)
    // Example: the latest recorded period started on the 1st and date is the 15th, so 14 + 1 = 15
    // and the button is shown if the 15th is today.
    val daysFromLastPeriod =
        Days.daysBetween(lastPeriodDate, date).days + 1 // +1 because the first day is day 1 of the cycle
    // Show treatment button only from cycle day 15 on and only on the present day
    val showTreatmentButton = daysFromLastPeriod >= 15 && date == today

    // Without an ovulation day, the offset is counted from the end date stored for the latest
    // recorded period on or before date, and is null when that entry has no end or no such entry
    // exists.
    val daysFromOvulationEvent =
        if (ovulationDay != null) {
            // Show symptoms & moods relative to ovulation
            Days.daysBetween(ovulationDay, date).days
        } else {
            // Show symptoms & moods relative to last period start date
            periods.floorEntry(date)?.value?.let { Days.daysBetween(it, date).days }
        }
    val isPredictedOvulation = ovulationDay != null
    // The offset above is passed as fixedDay, so the symptom content shifts with the day relative
    // to ovulation or to that stored period date.
    val dot = resolveCommonSymptomsContent(
        resources,
        CommonSymptomsType.LUTHEAL,
        ovulationEstimated = isPredictedOvulation,
        fixedDay = daysFromOvulationEvent,
        hasSymptomsAndMoods,
    )
    return CyclePhase.Luteal(
        day = dayOfCycle,
        daysToPeriod = Days.daysBetween(date, periodStartAfter).days,
        startPeriodAllowed = showTreatmentButton,
        calculatedCycleLength = calculatedPeriodLength,
        fertile = isPredictedOvulation,
        actionContent = dot,
    )
}

/**
 * @param fertileDays keys represent ranges start dates and values represent their end dates
 */
@Suppress("LongParameterList", "CyclomaticComplexMethod")
fun resolveCyclePhase(
    date: LocalDate,
    today: LocalDate,
    periods: NavigableMap<LocalDate, LocalDate?>,
    periodPredictions: NavigableMap<LocalDate, LocalDate?>,
    periodsAndPredictions: NavigableMap<LocalDate, LocalDate?>,
    pastPregnancies: NavigableMap<LocalDate, LocalDate>,
    ovulationDays: List<LocalDate>,
    fertileDays: Map<LocalDate, LocalDate>,
    cycleLengthFallback: Int,
    periodLengthFallback: Int,
    postPartumDuration: Int,
    resources: Resources,
    hasSymptomsAndMoods: Boolean,
    daysWithoutData: Int,
): CyclePhase {
    // With no periods, predictions or pregnancies there is nothing to place the date against.
    if (periodsAndPredictions.isEmpty() && pastPregnancies.isEmpty())
        return CyclePhase.NoData(daysWithoutData, date == today)

    // Lengths are estimated from recorded periods only, falling back to the given defaults.
    val (cycleLength, periodLength) = estimateCycleAndPeriodLength(
        periods,
        cycleLengthFallback,
        periodLengthFallback,
    )

    // Check whether selected day is within pregnancy span
    val pregnancy = pastPregnancies.floorEntry(date)?.value
    // The pregnancy date is the value of the latest pregnancy entry keyed on or before date; days
    // are counted from that value.
    if (pregnancy != null) {
        // pregnancy found
        val postPartumStart = periodsAndPredictions.floorKey(date)

        // before cycle ladder: to not include pregnancy within currently still predicted cycles:
        // if predictions (last period) is earlier than pregnancy, pregnancy wins
        if (postPartumStart == null || postPartumStart < pregnancy) {
            // Example: pregnancy value March 1 and date March 10 give day 10; with
            // postPartumDuration 42 that is PostPartum, and from day 43 on it is PostPartumLimbo.
            val dayOfPregnancy = Days.daysBetween(pregnancy, date).days + 1
            return if (dayOfPregnancy <= postPartumDuration) {
                CyclePhase.PostPartum(
                    day = dayOfPregnancy,
                    startPeriodAllowed = date == today,
                )
            } else {
                // Unlike PostPartum, which allows starting a period only on today, limbo allows it
                // on any date up to today.
                CyclePhase.PostPartumLimbo(
                    day = dayOfPregnancy,
                    startPeriodAllowed = date <= today,
                )
            }
        }
    }

    // calculates how long the user has not been recording their periods
    val floor = periodsAndPredictions.floorKey(date)
    val dayOfCycle = floor?.let { Days.daysBetween(it, date).days + 1 }
    // Example: cycleLength 28 and a floor start 60 days back give dayOfCycle 61 > 48, so NoData
    // with 61 - 48 = 13.
    if (dayOfCycle != null && dayOfCycle > cycleLength + 20) {
        // if current cycle day goes past the average cycle length + 20 days, the data is too outdated
        return CyclePhase.NoData(dayOfCycle - (cycleLength + 20), date == today)
    }

    // next recorded or predicted period
    val start = periodsAndPredictions.floorKey(date)
    // Searching from the next day keeps a period starting on date itself from counting as the next
    // one.
    val nextPeriod = periodsAndPredictions.ceilingKey(date.plusDays(1))
    val ovulationDay =
        if (nextPeriod != null) {
            // Ovulation is looked up between the current cycle start (or date, if none) and the
            // next start; with no next period there is no range and no ovulation day.
            ovulationDays.firstOrNull { (start ?: date).toDateRange(nextPeriod).contains(it) }
        } else {
            null
        }
    val daysToNextRecordedOrPredictedPeriod =
        nextPeriod?.let { Days.daysBetween(date, it).days }
    val daysToOvulation = ovulationDay?.let { Days.daysBetween(date, it).days }

    // A recorded period segment containing date wins over every prediction below.
    findSegment(date, periods, today)?.let { (periodStart, periodEnd) ->
        val periodLengthToUse =
            if (periodEnd != null) Days.daysBetween(periodStart, periodEnd).days + 1 else
                maxOf(
                    Days.daysBetween(periodStart, today).days + 1,
                    periodLength,
                )
        // For an open recorded period the length is at least the estimate: started 3 days before
        // today with estimate 5 gives 5, started 7 days before gives 8.
        val dayOfPeriod = Days.daysBetween(periodStart, date).days + 1

        return CyclePhase.Period(
            day = dayOfPeriod,
            totalDaysInPeriod = periodLengthToUse,
            endPeriodAllowed = date == today,
            previousCycleLength = getCycleLengthBefore(periods, date),
            calculatedPeriodLength = periodLength,
            daysToNextPeriod = daysToNextRecordedOrPredictedPeriod,
            fertile = ovulationDay != null,
            daysToOvulation = daysToOvulation,
            actionContent = resolveCommonSymptomsContent(
                resources,
                CommonSymptomsType.PERIOD,
                ovulationDay != null,
                dayOfPeriod,
                hasSymptomsAndMoods,
            ),
        )
    }

    // No period start on or before date, so no cycle day exists; Int.MIN_VALUE is passed as the
    // days value.
    if (start == null) return CyclePhase.NoData(Int.MIN_VALUE, date == today)

    // Predictions are searched with a limit 100 years after today, so open-ended predictions are
    // still matched.
    findSegment(date, periodPredictions, today.plusYears(100))
        ?.let { (predictedPeriodStart, predictedPeriodEnd) ->
            val pastPeriodStartBetweenPredictions = findSegment(date, periods, date)
            // The prediction counts as late while today is within it and no recorded segment is
            // found for date, limited at date itself.
            if (today >= predictedPeriodStart && (predictedPeriodEnd == null || today <= predictedPeriodEnd) && pastPeriodStartBetweenPredictions == null) {
                // The predicted period has started but no period was recorded, so it is overdue
                val daysOverdue =
                    Days.daysBetween(predictedPeriodStart, date).days
                val showTreatmentButton = today == date
                return CyclePhase.PredictedPeriodLate(
                    dayOfCycle,
                    daysOverdue,
                    startPeriodAllowed = showTreatmentButton,
                    calculatedCycleLength = periodLength,
                    fertile = ovulationDay != null,
                    actionContent = resolveCommonSymptomsContent(
                        resources,
                        CommonSymptomsType.PERIOD_LATE,
                        ovulationDay != null,
                        daysOverdue,
                        hasSymptomsAndMoods,
                    ),
                )
            } else {
                // An open-ended prediction overlapping a recorded period counts from the recorded
                // period start, otherwise the day is counted from the predicted period start
                val dayOfThisCycle =
                    (if (pastPeriodStartBetweenPredictions == null || predictedPeriodEnd != null) {
                        // A closed prediction, or one with no recorded overlap, counts from the
                        // predicted start.
                        Days.daysBetween(predictedPeriodStart, date).days
                    } else {
                        Days.daysBetween(pastPeriodStartBetweenPredictions.first, date).days
                    }) + 1

                // For an open prediction the total is the largest of days elapsed, cycleLength and
                // the current day, so day never exceeds the total; the list is never empty, so
                // maxOrNull never returns null.
                val maxDaysInCurrentPeriod =
                    if (predictedPeriodEnd != null) {
                        Days.daysBetween(predictedPeriodStart, predictedPeriodEnd).days + 1
                    } else {
                        listOf(
                            Days.daysBetween(predictedPeriodStart, date).days + 1,
                            cycleLength,
                            dayOfThisCycle,
                        ).maxOrNull()!!
                    }

                // endPeriodAllowed is always false here because this period is only predicted.
                return CyclePhase.Period(
                    day = dayOfThisCycle,
                    totalDaysInPeriod = maxDaysInCurrentPeriod,
                    endPeriodAllowed = false,
                    previousCycleLength = getCycleLengthBefore(periods, date),
                    calculatedPeriodLength = cycleLength,
                    daysToNextPeriod = daysToNextRecordedOrPredictedPeriod,
                    fertile = ovulationDay != null,
                    daysToOvulation = ovulationDay?.let { Days.daysBetween(date, it).days },
                    actionContent = resolveCommonSymptomsContent(
                        resources,
                        CommonSymptomsType.PERIOD,
                        ovulationDay != null,
                        dayOfThisCycle,
                        hasSymptomsAndMoods,
                    ),
                )
            }
        }

    // Past the last known period start with no later one, there is no cycle to place date in;
    // Int.MAX_VALUE is passed as the days value.
    if (nextPeriod == null) return CyclePhase.NoData(Int.MAX_VALUE, date == today)

    // An exact ovulation day uses offset 5, the same value the pre-ovulation formula gives on the
    // ovulation day itself.
    if (ovulationDays.contains(date))
        return CyclePhase.FertileOvulation(
            day = dayOfCycle,
            actionContent = resolveCommonSymptomsContent(
                resources,
                CommonSymptomsType.OVULATION,
                ovulationDay != null,
                5,
                hasSymptomsAndMoods,
            ),
        )

    // Copying into a TreeMap gives a start-date-sorted NavigableMap that findSegment can search
    // like the period maps.
    val fertileDaysFrom100yearsEarlier = TreeMap(fertileDays)
    // Inside a fertile window, first throws if no ovulation day lies in the segment, and the !!
    // throws for a window without an end.
    findSegment(date, fertileDaysFrom100yearsEarlier, today.plusYears(100))?.let { segment ->
        ovulationDays
            .first { segment.first.toDateRange(segment.second!!).contains(it) }
            .let { ovulationDate ->
                if (date < ovulationDate) {
                    // Example: 2 days before ovulation gives fixedDay 5 - 2 = 3.
                    val daysUntilOvulation = Days.daysBetween(date, ovulationDate).days
                    return CyclePhase.FertilePreOvulation(
                        day = dayOfCycle,
                        daysToOvulation = daysUntilOvulation,
                        actionContent = resolveCommonSymptomsContent(
                            resources,
                            CommonSymptomsType.PRE_OVULATION,
                            ovulationEstimated = true,
                            fixedDay = 5 - daysUntilOvulation,
                            hasSymptomsAndMoods,
                        ),
                    )
                } else {
                    // ceilingKey(date) can return date itself; it is non-null here because
                    // nextPeriod, a later key, was found above.
                    return CyclePhase.FertilePostOvulation(
                        day = dayOfCycle,
                        daysToPeriod = Days.daysBetween(
                            date,
                            requireNotNull(periodsAndPredictions.ceilingKey(date)),
                        ).days,
                        actionContent = resolveCommonSymptomsContent(
                            resources,
                            CommonSymptomsType.POST_OVULATION,
                            ovulationEstimated = true,
                            fixedDay = 6,
                            hasSymptomsAndMoods,
                        ),
                    )
                }
            }
    }

    // One more than the length of the period before date, or null when getPeriodLengthBefore
    // returns none.
    val dayOfCurrentPeriod =
        getPeriodLengthBefore(periods, date)?.plus(1)
    // The sum of dayOfCycle and dayOfCurrentPeriod is used as the follicular offset; it is null
    // when either part is missing.
    val daysFromLastPeriodToOvulation =
        dayOfCycle?.let { dayOfCurrentPeriod?.plus(it) }

    // Follicular only applies while ovulation is still ahead within this cycle.
    if (ovulationDay != null && date < ovulationDay) {
        return CyclePhase.Follicular(
            day = dayOfCycle,
            daysToOvulation = Days.daysBetween(date, ovulationDay).days,
            lastPeriodLength = dayOfCurrentPeriod,
            actionContent = resolveCommonSymptomsContent(
                resources,
                CommonSymptomsType.FOLLICULAR,
                ovulationEstimated = true,
                fixedDay = daysFromLastPeriodToOvulation,
                hasSymptomsAndMoods,
            ),
        )
    }

    // Every remaining case is luteal, counted toward nextPeriod, which is non-null at this point.
    return buildLutealPhase(
        resources,
        today,
        date,
        dayOfCycle,
        periodLength,
        ovulationDay,
        nextPeriod,
        periods,
        hasSymptomsAndMoods,
    )
}

/**
 * Counts the pregnancy in weeks and days from its start date, with both numbers starting at 1.
 */
fun resolvePregnancyState(
    today: LocalDate,
    date: LocalDate,
    useSiUnits: Boolean,
    pregnancy: Pregnancy,
): CyclePhase.PregnancyWeek {
    // Becomes negative once date is past the due date.
    val daysUntilDue = Days.daysBetween(date, pregnancy.dueDate).days
    val days = Days.daysBetween(pregnancy.startDate, date)
    // Example: start Jan 1 and date Jan 10 give 9 days, so week 9 / 7 + 1 = 2 and day of week 9 %
    // 7 + 1 = 3.
    val week = days.toStandardWeeks().weeks + 1
    val dayOfWeek = days.days % 7 + 1
    return CyclePhase.PregnancyWeek(
        dayOfWeek = dayOfWeek,
        daysUntilDue = daysUntilDue,
        week = week,
        isSiUnits = useSiUnits,
        endPregnancyAllowed = date <= today,
    )
}
