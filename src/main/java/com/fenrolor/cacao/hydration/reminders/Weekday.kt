package com.fenrolor.cacao.hydration.reminders

import org.joda.time.LocalDate
import java.util.Locale

/**
 * A day of the week; dayNumber follows Joda's ISO numbering, Monday 1 to Sunday 7.
 */
enum class Weekday(val dayNumber: Int) {
    MONDAY(1), TUESDAY(2), WEDNESDAY(3), THURSDAY(4), FRIDAY(5), SATURDAY(6), SUNDAY(7);

    /** The first letter of the day's name in the default locale, as a day picker shows it. */
    fun localizedVeryShortName(): String =
            LocalDate().withDayOfWeek(dayNumber).dayOfWeek().getAsShortText(Locale.getDefault()).take(1)

    companion object {
        fun fromDayNumber(dayNumber: Int): Weekday = values().first { it.dayNumber == dayNumber }
    }
}
