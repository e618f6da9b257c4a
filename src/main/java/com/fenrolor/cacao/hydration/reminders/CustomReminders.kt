/*
 * Holds, for each of the morning, afternoon and evening reminder presets, the set of weekdays that
 * weekdaysFor derives from the given reminders. The class is Serializable.
 */
package com.fenrolor.cacao.hydration.reminders

import com.fenrolor.cacao.data.model.ReminderIdentityDeprecated
import app.reminders.ReminderPresets
import reminderutils.weekdaysFor
import java.io.Serializable

data class CustomReminders(
    val morning: Set<Weekday>,
    val afternoon: Set<Weekday>,
    val evening: Set<Weekday>
) : Serializable {

    companion object {
        fun fromReminders(reminders: List<ReminderIdentityDeprecated>): CustomReminders {
            // The with block brings the morning(), afternoon() and evening() preset accessors of
            // ReminderPresets into scope.
            with(ReminderPresets) {
                return CustomReminders(
                    morning = reminders.weekdaysFor(morning()),
                    afternoon = reminders.weekdaysFor(afternoon()),
                    evening = reminders.weekdaysFor(evening())
                )
            }
        }
    }
}
