/*
 * Rows of the calendar list: a month header or a week of nullable days, each naming its item
 * layout.
 */
package com.fenrolor.fullcalendar

import org.joda.time.LocalDate

sealed class CalendarRow(val itemLayout: Int) {
    data class MonthRow(val monthRepresentation: LocalDate) :
        CalendarRow(R.layout.item_month_header)

    data class WeekRow(val weekDays: List<LocalDate?>) : CalendarRow(R.layout.item_week_row)
}
