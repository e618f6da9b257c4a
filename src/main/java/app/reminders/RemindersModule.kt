package app.reminders

import android.content.Context
import app.reminder.ReminderService
import com.fenrolor.cacao.data.repository.RemindersRepository
import reminders.ReminderScheduler

/**
 * Provides the custom hydration reminder service of the setup screen.
 */
class RemindersModule {

    fun createReminderService(context: Context, repository: RemindersRepository): ReminderService =
            ReminderService(context, repository, ReminderScheduler(context))
}
