package app.reminders

import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

/**
 * The reminder times of the three preset cards of the hydration reminder setup, on today's date.
 */
object ReminderPresets {

    private fun at(vararg hours: Int): List<LocalDateTime> =
            hours.map { LocalTime(it, 0).toDateTimeToday().toLocalDateTime() }

    fun morning(): List<LocalDateTime> = at(8, 10, 12)

    fun afternoon(): List<LocalDateTime> = at(14, 16)

    fun evening(): List<LocalDateTime> = at(18, 20)
}
