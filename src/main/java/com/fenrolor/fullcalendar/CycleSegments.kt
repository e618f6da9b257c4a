/*
 * Resolves which cycle segment, if any, a calendar day belongs to and how it is drawn, and edits
 * the recorded periods. Each segment map is keyed by start date with an inclusive end, a null end
 * meaning open-ended, and every lookup goes through findSegment. segmentAt picks one segment type
 * by priority and derives a shape from the day's position in the range. addDate runs
 * updateSegments on a copy of the period map and returns a new instance holding the result and the
 * re-located selected period, leaving this instance's period map untouched.
 */
package com.fenrolor.fullcalendar

import java.util.TreeMap
import org.joda.time.LocalDate

class CycleSegments(
    val periods: TreeMap<LocalDate, LocalDate?>,
    private val selectedPeriod: Pair<LocalDate, LocalDate?>?,
    private val periodPredictions: TreeMap<LocalDate, LocalDate?>,
    private val fertilities: TreeMap<LocalDate, LocalDate?>,
    private val ovulationDates: List<LocalDate>,
    private val pregnancies: TreeMap<LocalDate, LocalDate?>,
    private val today: LocalDate
) {
    /**
     * Far-future bound for prediction, fertile and pregnancy lookups, so those segments match
     * dates after today.
     */
    private val limit = today.plusYears(10_000)

    /**
     * Recorded periods are searched only up to today: a later day never matches, and a period with
     * a null end covers each day from its start through today.
     */
    private fun findPeriod(ld: LocalDate): Pair<LocalDate, LocalDate?>? {
        return findSegment(ld, periods, today)
    }

    private fun findFertile(ld: LocalDate): Pair<LocalDate, LocalDate?>? {
        return findSegment(ld, fertilities, limit)
    }

    private fun findPeriodPrediction(ld: LocalDate): Pair<LocalDate, LocalDate?>? {
        return findSegment(ld, periodPredictions, limit)
    }

    private fun findPregnancy(ld: LocalDate): Pair<LocalDate, LocalDate?>? {
        return findSegment(ld, pregnancies, limit)
    }

    /**
     * When the prediction starts tomorrow and today lies inside a recorded period, the first
     * predicted day is drawn as continuing that period: a one-day prediction gives END instead of
     * SINGLE, a longer one MIDDLE instead of START.
     */
    private fun predictionShape(ld: LocalDate, prediction: Pair<LocalDate, LocalDate?>): SegmentShape {
        return if (ld == prediction.first && ld == prediction.second) {
            if (ld.previousDay() == today && findPeriod(ld.previousDay()) != null) {
                SegmentShape.END
            } else {
                SegmentShape.SINGLE
            }
        } else if (ld == prediction.first) {
            if (ld.previousDay() == today && findPeriod(ld.previousDay()) != null) {
                SegmentShape.MIDDLE
            } else {
                SegmentShape.START
            }
        } else if (ld == prediction.second) {
            SegmentShape.END
        } else {
            SegmentShape.MIDDLE
        }
    }

    /**
     * The ovulation day takes its shape from the fertile window containing it, so an ovulation on
     * the window's first day shows as START; without a window it is SINGLE.
     */
    private fun ovulationShape(ld: LocalDate, fertile: Pair<LocalDate, LocalDate?>?): SegmentShape {
        return if (fertile == null) {
            SegmentShape.SINGLE // shouldn't happen
        } else if (ld == fertile.first && ld == fertile.second) {
            SegmentShape.SINGLE
        } else if (ld == fertile.first) {
            SegmentShape.START
        } else if (ld == fertile.second) {
            SegmentShape.END
        } else {
            SegmentShape.MIDDLE
        }
    }

    private fun fertileShape(ld: LocalDate, fertile: Pair<LocalDate, LocalDate?>): SegmentShape {
        return if (ld == fertile.first && ld == fertile.second) {
            SegmentShape.SINGLE
        } else if (ld == fertile.first) {
            SegmentShape.START
        } else if (ld == fertile.second) {
            SegmentShape.END
        } else {
            SegmentShape.MIDDLE
        }
    }

    /**
     * An open period (null end) never matches on its end side, so its days show as START then
     * MIDDLE, never END or SINGLE.
     */
    private fun periodShape(ld: LocalDate, period: Pair<LocalDate, LocalDate?>): SegmentShape {
        return if (ld == period.first && ld == period.second) {
            SegmentShape.SINGLE
        } else if (ld == period.first) {
            SegmentShape.START
        } else if (ld == period.second) {
            SegmentShape.END
        } else {
            SegmentShape.MIDDLE
        }
    }

    /**
     * Pregnancy has no SINGLE shape: a day that is both start and end is drawn as START.
     */
    private fun pregnancyShape(ld: LocalDate, pregnancy: Pair<LocalDate, LocalDate?>): SegmentShape {
        return if (ld == pregnancy.first) {
            SegmentShape.START
        } else if (ld == pregnancy.second) {
            SegmentShape.END
        } else {
            SegmentShape.MIDDLE
        }
    }

    /**
     * Returns the one segment type drawn on a day and its shape, or null when none applies. Edit
     * mode checks only pregnancy, the selected period and recorded periods; view mode checks
     * pregnancy, recorded period, prediction, ovulation, then fertile window, and the first match
     * wins, so a day both recorded and predicted shows as PERIOD.
     */
    fun segmentAt(ld: LocalDate, isEditMode: Boolean): Pair<SegmentType, SegmentShape>? {
        if (isEditMode) {
            // highest priority: pregnancy
            val pregnancy = findPregnancy(ld)
            if (pregnancy != null) {
                return Pair(SegmentType.PREGNANCY, pregnancyShape(ld = ld, pregnancy = pregnancy))
            }

            // middle priority: adding selected period
            if (selectedPeriod != null) {
                val start = selectedPeriod.first
                val end = selectedPeriod.second
                // A closed selection covers start through end inclusive, e.g. Mar 1 to Mar 3
                // matches Mar 1, 2 and 3.
                if (end != null && ld >= start && ld <= end) {
                    return Pair(
                        SegmentType.PERIOD_SELECTED,
                        periodShape(ld = ld, period = selectedPeriod)
                    )
                } else if (selectedPeriod.second == null && ld >= start && ld <= today) {
                    // An open selection covers every day from start through today.
                    return Pair(
                        SegmentType.PERIOD_SELECTED,
                        periodShape(ld = ld, period = selectedPeriod)
                    )
                }
            }

            // middle priority: updating existing period
            val period = findPeriod(ld)
            if (period != null) {
                return Pair(SegmentType.PERIOD, periodShape(ld = ld, period = period))
            }
        } else {
            // highest priority: pregnancy
            val pregnancy = findPregnancy(ld)
            if (pregnancy != null) {
                return Pair(SegmentType.PREGNANCY, pregnancyShape(ld = ld, pregnancy = pregnancy))
            }

            // next: recorded period
            val period = findPeriod(ld)
            if (period != null) {
                return Pair(SegmentType.PERIOD, periodShape(ld = ld, period = period))
            }

            // next: period predictions
            val prediction = findPeriodPrediction(ld)
            if (prediction != null) {
                return Pair(SegmentType.PERIOD_PREDICTION, predictionShape(ld = ld, prediction = prediction))
            }

            // lowest priority: ovulation and fertile window
            val fertility = findFertile(ld)
            // Ovulation is tested before the fertile window so an ovulation day inside a window
            // keeps its own type; ovulationDates is a list, so this is a linear scan per day.
            if (ovulationDates.contains(ld)) {
                return Pair(SegmentType.OVULATION, ovulationShape(ld = ld, fertile = fertility))
            }
            val fertile = findFertile(ld)
            if (fertile != null) {
                return Pair(SegmentType.FERTILE, fertileShape(ld = ld, fertile = fertile))
            }
        }
        return null
    }

    /**
     * Returns a copy of this object without the selected period.
     */
    fun copy(): CycleSegments = CycleSegments(
        periods = periods,
        selectedPeriod = null,
        periodPredictions = periodPredictions,
        fertilities = fertilities,
        ovulationDates = ovulationDates,
        pregnancies = pregnancies,
        today = today
    )

    /**
     * This method returns copy of current [CycleSegments] with it's period map modified by
     * Starts & ends algorithm. If this addition/modification start & end algorithm wasn't
     * successful, [AddToSegmentInvalidInputData] is thrown. If modification was successful
     * but nothing happened, Pair<CycleSegments, Boolean> is returned, where [Boolean] is false.
     */
    fun addDate(ld: LocalDate): Pair<CycleSegments, Boolean> {
        // updateSegments mutates the map it gets, so it is handed a fresh TreeMap copy of periods;
        // the other maps are passed on as the same objects.
        val resultMap: TreeMap<LocalDate, LocalDate?>
        val newEditMode: Pair<LocalDate, LocalDate?>?
        // first check if there is start or end date to adjust!
        val result = CycleSegments.updateSegments(ld, selectedPeriod?.first, today, TreeMap<LocalDate, LocalDate?>(periods))
        resultMap = result.first
        // The returned date lies inside the segment to select but need not be its start, so the
        // full range is looked up again in the new map; null leaves no selection.
        newEditMode = if (result.second != null) findSegment(result.second!!, resultMap, today) else null

        val modifiedMapMerger = CycleSegments(
            periods = resultMap,
            selectedPeriod = newEditMode,
            periodPredictions = periodPredictions,
            fertilities = fertilities,
            ovulationDates = ovulationDates,
            pregnancies = pregnancies,
            today = today
        )
        // TreeMap equality compares entries, so the flag is true only when the period contents
        // changed; selecting an existing period yields false.
        return Pair(modifiedMapMerger, periods != resultMap)
    }

    fun hasSelection(): Boolean {
        return selectedPeriod != null
    }

    companion object {
        /**
         * Updates segments (or called map) according to new data input.
         */
        private fun updateSegments(
            ld: LocalDate,
            editedSegmentStart: LocalDate?,
            LAST_DATE: LocalDate,
            segments: TreeMap<LocalDate, LocalDate?>
        ): Pair<TreeMap<LocalDate, LocalDate?>, LocalDate?> {
            // Works on the passed map in place and returns that same map, plus a date inside the
            // segment to keep selected, or null to clear the selection. addDate passes today as
            // LAST_DATE.
            val originalSegments = segments
            val newEdit: LocalDate?
            if (editedSegmentStart == null) {
                // Without a selection, a day already inside a period only selects that period and
                // leaves the map unchanged.
                val alreadyExistingRange = findSegment(ld, segments, LAST_DATE)
                if (alreadyExistingRange != null) {
                    return originalSegments to alreadyExistingRange.first
                } else if (ld > LAST_DATE) {
                    throw AddToSegmentInvalidInputData("New data shouldn't be greater than last value!")
                } else {
                    val existingRangeFloor = segments.floorKey(ld)
                    val floorRange = existingRangeFloor?.let { Pair(existingRangeFloor, segments[existingRangeFloor]) }
                    if (floorRange != null && (existingRangeFloor == ld || floorRange.second == null || floorRange.second!! >= ld)) {
                        throw AddToSegmentInvalidInputData("New data is contained in lower segment! Can't add it again.")
                    }
                    // A period ending the day before ld can be extended; e.g. Mar 1 to Mar 5
                    // qualifies for ld Mar 6.
                    val existingRangeStarter = if (floorRange != null && floorRange.second == ld.previousDay()) {
                        floorRange
                    } else null

                    val existingRangeCeiling = segments.higherKey(ld)
                    if (existingRangeCeiling != null && LAST_DATE < existingRangeCeiling) {
                        throw AddToSegmentInvalidInputData("If we are adding last value, there shouldn't be any segment greater than new value!")
                    }
                    val existingRangeEnder = if (existingRangeCeiling != null && ld.nextDay() == existingRangeCeiling) {
                        Pair(
                            existingRangeCeiling, segments[existingRangeCeiling]
                        )
                    } else {
                        null
                    }

                    var newRangeStart = ld
                    var newRangeEnd: LocalDate? = null

                    // Merge example: {Mar 1 to Mar 5, Mar 7 to Mar 9} with ld Mar 6 becomes {Mar 1
                    // to Mar 9}; the earlier key is overwritten by the final put and only the
                    // later key is removed.
                    if (existingRangeStarter != null && existingRangeEnder != null) {
                        // there is a segment before and another after. need to merge
                        newRangeStart = existingRangeStarter.first
                        newRangeEnd = existingRangeEnder.second
                        segments.remove(existingRangeEnder.first)
                    } else if (existingRangeStarter != null) {
                        // there is a segment before. need to adjust end

                        if (ld == LAST_DATE) {
                            // Extending a period to LAST_DATE leaves its end null, so the period
                            // stays open through LAST_DATE.
                            newRangeStart = existingRangeStarter.first
                        } else {
                            newRangeStart = existingRangeStarter.first
                            newRangeEnd = ld
                        }
                    } else if (existingRangeEnder != null) {
                        // there is a segment after. need to remove it
                        segments.remove(existingRangeEnder.first)
                        // Example: {Mar 7 to Mar 9} with ld Mar 6 becomes {Mar 6 to Mar 9}.
                        newRangeEnd = existingRangeEnder.second
                    } else {
                        if (ld == LAST_DATE) {
                            newRangeEnd = null
                        } else {
                            newRangeEnd = ld
                        }
                    }
                    segments[newRangeStart] = newRangeEnd
                    newEdit = newRangeStart
                }
            } else {
                // With a selection, ld edits the selected period; if that period is not found,
                // nothing changes and the selection is cleared.
                val selectedRange = findSegment(editedSegmentStart, segments, LAST_DATE)
                if (selectedRange != null) {
                    val editedRangeStart = selectedRange.first
                    val editedRangeEnd = selectedRange.second
                    var newRangeStart = ld
                    var newRangeEnd: LocalDate? = null

                    var endRemove = false

                    // Closes an open selection at ld, e.g. {Mar 1 to open} with ld Mar 3 gives
                    // {Mar 1 to Mar 3}; the returned edit date is ld.
                    if (ld >= editedRangeStart && (editedRangeEnd == null)) {
                        // 2T append
                        segments[editedRangeStart] = ld
                    } else if (editedRangeStart == ld && ld < editedRangeEnd!!) {
                        // 2Y
                        segments.remove(editedRangeStart)
                        // Drops the first day: Mar 1 to Mar 5 with ld Mar 1 becomes Mar 2 to Mar
                        // 5, and the edit date is the old end, which still lies in the shortened
                        // period.
                        segments[editedRangeStart.nextDay()] = editedRangeEnd
                        newRangeStart = editedRangeEnd
                    } else if (editedRangeEnd == ld
                        && ld > editedRangeStart
                    ) {
                        // 3Y
                        segments[editedRangeStart] = editedRangeEnd.previousDay()
                        // Last day removed: Mar 1 to Mar 5 with ld Mar 5 becomes Mar 1 to Mar 4.
                        newRangeStart = editedRangeStart
                    } else if (editedRangeStart == editedRangeEnd
                        && editedRangeStart == ld
                    ) {
                        // 1X
                        segments.remove(ld)
                        // A one-day selected period is deleted and the selection cleared.
                        endRemove = true
                    } else if (ld > editedRangeStart
                        && ld < editedRangeEnd!!
                    ) {
                        // 4Y
                        segments[editedRangeStart] = ld
                        // A day strictly inside becomes the new end: Mar 1 to Mar 5 with ld Mar 3
                        // gives Mar 1 to Mar 3.
                        newRangeStart = editedRangeStart
                    } else if (ld < editedRangeStart) {
                        // 4T expand
                        val prev = findSegment(ld.previousDay(), segments, LAST_DATE)
                        // Extending backwards absorbs a period holding ld's previous day, so {Feb
                        // 20 to Feb 25, Mar 1 to Mar 5} with ld Feb 26 gives {Feb 20 to Mar 5}.
                        if (prev != null) {
                            newRangeStart = prev.first
                            segments.remove(prev.first)
                        }
                        // Removes each period starting between the new start and the selected
                        // start, since it now falls inside the extended range.
                        var next = segments.ceilingKey(newRangeStart)
                        while (next != null && next < editedRangeStart) {
                            segments.remove(next)
                            next = segments.ceilingKey(newRangeStart)
                        }
                        segments.remove(editedRangeStart)
                        segments[newRangeStart] = editedRangeEnd
                    } else if (ld > editedRangeEnd
                        && editedRangeEnd != null
                    ) {
                        // 5T expand
                        val next = findSegment(ld.nextDay(), segments, LAST_DATE)
                        // Extending forwards absorbs a period holding ld's next day and takes its
                        // end, so {Mar 1 to Mar 5, Mar 10 to Mar 12} with ld Mar 9 gives {Mar 1 to
                        // Mar 12}; an open absorbed period keeps the result open.
                        if (next != null) {
                            segments.remove(next.first)
                            newRangeEnd = next.second
                        }
                        if (next == null) {
                            newRangeEnd = ld
                        }
                        // Removes periods starting between the old and new end; for an open result
                        // the bound is LAST_DATE.
                        var nextStart = segments.ceilingKey(editedRangeEnd)
                        while (nextStart != null && nextStart < (newRangeEnd ?: LAST_DATE)) {
                            segments.remove(nextStart)
                            nextStart = segments.ceilingKey(editedRangeEnd)
                        }
                        segments[editedRangeStart] = newRangeEnd
                        newRangeStart = editedRangeStart
                    } else {
                        endRemove = true
                    }

                    newEdit = if (endRemove) null else newRangeStart
                } else {
                    newEdit = null
                }
            }
            return Pair(segments, newEdit)
        }
    }
}
