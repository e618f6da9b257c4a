/*
 * Renders a month header row by writing the month's full name, formatted with the Joda pattern
 * MMMM in the default locale, into the header text view; of bind's parameters only the row is
 * read.
 */
package com.fenrolor.fullcalendar

import app.fullcalendar.databinding.MonthHeaderBinding
import java.util.TreeMap
import org.joda.time.LocalDate

class MonthHeaderViewHolder(binding: MonthHeaderBinding, private val today: LocalDate) :
    CalendarViewHolder(binding) {

    private val headerView = binding.calendarHeaderTextView
    override fun bind(
        rowRepresentation: CalendarRow,
        mode: Mode,
        daysWithSex: List<LocalDate>,
        daysWithNote: List<LocalDate>,
        wellnessScores: TreeMap<LocalDate, Float>?,
        readinessScores: TreeMap<LocalDate, Float>?,
        daysWithPregnancyWeekIndicator: Map<LocalDate, Int>,
        segmentResolver: CycleSegments
    ) {
        // Expects a MonthRow; any other row throws ClassCastException.
        val month =
            (rowRepresentation as CalendarRow.MonthRow).monthRepresentation

        headerView.text = month.toString("MMMM")
    }

}
