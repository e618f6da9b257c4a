/*
 * Tests CycleSegments.addDate, which takes a tapped day and returns the new segments together with
 * a changed flag. Periods are a sorted map from start day to end day, where a null end means an
 * open period. The first tap inside a period selects it, and later taps extend, trim or merge it.
 * A day after today is rejected.
 */
package com.fenrolor.fullcalendar

import java.util.TreeMap
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CycleSegmentsTest {
    /**
     * Today is fixed at 20 March 2024, so the future-day case and the open period behave the same
     * on any run.
     */
    private val today = LocalDate(2024, 3, 20)

    /**
     * Only the periods are varied; every other constructor argument is empty or null.
     */
    private fun segments(vararg periods: Pair<LocalDate, LocalDate?>) = CycleSegments(
        TreeMap(periods.toMap()), null, TreeMap(), TreeMap(), emptyList(), TreeMap(), today
    )

    @Test
    fun tappingADayBetweenTwoPeriodsMergesThem() {
        // Periods 1–3 and 5–7 March plus a tap on the 4th, the single day between them, give one
        // period from 1 to 7 March.
        val (merged, changed) = segments(
            LocalDate(2024, 3, 1) to LocalDate(2024, 3, 3),
            LocalDate(2024, 3, 5) to LocalDate(2024, 3, 7)
        ).addDate(LocalDate(2024, 3, 4))

        assertTrue(changed)
        assertEquals(mapOf(LocalDate(2024, 3, 1) to LocalDate(2024, 3, 7)), merged.periods)
        assertTrue(merged.hasSelection())
    }

    @Test
    fun editingASelectedPeriodTrimsAndDropsDays() {
        // The first tap on a day inside 3–6 March selects that period.
        val (selected, _) = segments(LocalDate(2024, 3, 3) to LocalDate(2024, 3, 6)).addDate(LocalDate(2024, 3, 4))
        assertFalse(selected.periods.isEmpty())

        // Tapping inside the selected range trims it to end on the tapped day.
        val (trimmed, changed) = selected.addDate(LocalDate(2024, 3, 5))
        assertTrue(changed)
        // Tapping the 5th inside the selected 3–6 March makes it end on the 5th, while the start
        // stays the 3rd.
        assertEquals(LocalDate(2024, 3, 5), trimmed.periods[LocalDate(2024, 3, 3)])

        // Tapping today on its own starts an open period.
        val (open, _) = segments().addDate(today)
        assertEquals(mapOf<LocalDate, LocalDate?>(today to null), open.periods)
    }

    @Test
    fun extendingAPeriodUpToTheOngoingOneKeepsItOpen() {
        // The 2nd selects the 1–3 March period. Tapping the 9th then reaches the day before the
        // open period starting on the 10th.
        val (selected, _) = segments(
            LocalDate(2024, 3, 1) to LocalDate(2024, 3, 3),
            LocalDate(2024, 3, 10) to null
        ).addDate(LocalDate(2024, 3, 2))

        val (merged, _) = selected.addDate(LocalDate(2024, 3, 9))
        // The merged period takes the open period's null end, so it stays ongoing from 1 March.
        assertEquals(mapOf<LocalDate, LocalDate?>(LocalDate(2024, 3, 1) to null), merged.periods)
    }

    /**
     * The tapped day is 21 March, one day after today, so addDate throws.
     */
    @Test(expected = AddToSegmentInvalidInputData::class)
    fun aDayAfterTodayCannotBeAdded() {
        segments().addDate(today.plusDays(1))
    }
}
