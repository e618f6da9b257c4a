package reminderutils

import com.fenrolor.cacao.data.model.ReminderIdentityDeprecated
import com.fenrolor.cacao.hydration.reminders.Weekday
import org.joda.time.LocalDateTime

/**
 * The weekdays on which a stored reminder falls at one of the given preset times of day.
 */
fun List<ReminderIdentityDeprecated>.weekdaysFor(times: List<LocalDateTime>): Set<Weekday> {
    val timesOfDay = times.map { it.toLocalTime() }.toSet()
    return mapNotNull { it.value?.time }
            .filter { it.toLocalTime() in timesOfDay }
            .map { Weekday.fromDayNumber(it.dayOfWeek) }
            .toSet()
}
