package com.fenrolor.algorithms.merge

import com.fenrolor.cacao.model.SleepSegment
import grouping.TimeWindowGrouper
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Test
import span.SegmentFactory

class SleepSegmentMergerTest {

    private fun at(day: Int, hour: Int) = DateTime(2024, 1, day, hour, 0, DateTimeZone.UTC)

    private fun segment(sourceId: String, start: DateTime, end: DateTime) = SleepSegment(start, end, "device", sourceId)

    @Test
    fun eachNightKeepsWhereAllSourcesOverlapUnlessTheLongestSourceIsOverFourTimesLonger() {
        // the night window of SleepModule (21:00 to 20:50), so each night is merged on its own
        val merger = SleepSegmentMerger(SegmentFactory { start, end -> SleepSegment(start, end) },
                TimeWindowGrouper<SleepSegment>(LocalTime(21, 0), LocalTime(20, 50), DateTimeZone.UTC))

        val merged = merger.merge(listOf(
                segment("ring", at(1, 22), at(2, 6)), segment("band", at(1, 23), at(2, 7)),
                segment("ring", at(2, 22), at(3, 6)), segment("band", at(3, 5), at(3, 6))))

        // night 1: 23:00-06:00 (420 min) against a longest source of 480 min; night 2: the overlap
        // is 60 min and the ring's 480 min is more than four times that, so the ring's night stays
        assertEquals(listOf(at(1, 23) to at(2, 6), at(2, 22) to at(3, 6)), merged.map { it.start to it.end })
    }
}
