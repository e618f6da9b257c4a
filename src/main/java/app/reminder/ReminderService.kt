package app.reminder

import android.content.Context
import app.reminders.ReminderPresets
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.data.model.ReminderDeprecated
import com.fenrolor.cacao.data.model.RepeatInterval
import com.fenrolor.cacao.data.repository.RemindersRepository
import com.fenrolor.cacao.hydration.reminders.CustomReminders
import com.fenrolor.cacao.hydration.reminders.Weekday
import org.joda.time.LocalDateTime
import reminders.ReminderScheduler
import rx.Observable

/**
 * The custom hydration reminders of the setup screen: the weekdays chosen for the morning,
 * afternoon and evening presets, stored as one weekly reminder per day and preset time, each with
 * its alarm.
 */
class ReminderService(private val context: Context,
                      private val repository: RemindersRepository,
                      private val scheduler: ReminderScheduler) {

    fun observeReminders(category: DbReferences.Reminders.Category): Observable<CustomReminders> =
            repository.getDeprecatedReminders(category, DbReferences.Reminders.Type.custom)
                    .map { CustomReminders.fromReminders(it) }

    /**
     * Replaces the stored reminders of the category and their alarms with the given ones.
     */
    fun saveReminders(reminders: CustomReminders, category: DbReferences.Reminders.Category) {
        allReminders(CustomReminders(Weekday.values().toSet(), Weekday.values().toSet(), Weekday.values().toSet()))
                .forEach { scheduler.cancel(it) }
        repository.clearReminders(category, DbReferences.Reminders.Type.custom)
        allReminders(reminders).forEach {
            repository.saveReminder(it, category, DbReferences.Reminders.Type.custom)
            scheduler.schedule(it)
        }
    }

    private fun allReminders(reminders: CustomReminders): List<ReminderDeprecated> {
        val text = context.getString(R.string.hydration_reminder_text)
        fun remindersOf(days: Set<Weekday>, times: List<LocalDateTime>) =
                days.flatMap { day -> times.map { ReminderDeprecated(it.withDayOfWeek(day.dayNumber), RepeatInterval.week, text) } }
        return remindersOf(reminders.morning, ReminderPresets.morning()) +
                remindersOf(reminders.afternoon, ReminderPresets.afternoon()) +
                remindersOf(reminders.evening, ReminderPresets.evening())
    }
}
