package util

import com.fenrolor.cacao.hydration.reminders.Weekday
import java.util.Calendar

/**
 * The seven weekdays in the order of the default locale's week, starting at its first day.
 */
object WeekdayUtils {

    @JvmStatic
    fun orderedWeekdays(): List<Weekday> {
        // Calendar counts Sunday as 1; Weekday counts Monday as 1.
        val firstDay = (Calendar.getInstance().firstDayOfWeek + 5) % 7 + 1
        return (0..6).map { Weekday.fromDayNumber((firstDay - 1 + it) % 7 + 1) }
    }
}
