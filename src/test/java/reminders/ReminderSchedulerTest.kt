/*
 * Schedules one reminder through the alarm manager and fires its alarm by hand. It checks that the
 * alarm repeats each week and that its request code comes from the time of week. It also checks
 * that firing the alarm posts a single notification.
 */
package reminders

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.cacao.data.model.ReminderDeprecated
import com.fenrolor.cacao.data.model.RepeatInterval
import org.joda.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReminderSchedulerTest {

    @Test
    fun aScheduledReminderRepeatsWeeklyAndItsAlarmPostsTheNotification() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val reminder = ReminderDeprecated(LocalDateTime(2026, 12, 16, 10, 30), RepeatInterval.values().first(), "Drink a glass of water")
        ReminderScheduler(context).schedule(reminder)

        // The !! fails the test if scheduling set no alarm.
        val alarm = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.interval)
        // Wednesday 10:30: (3 - 1) * 1440 + 630 minutes into the week
        assertEquals(3510, ReminderScheduler.requestCode(reminder.time))

        // Sending the alarm's PendingIntent does what the alarm would when it goes off. Idling the
        // main looper then runs the work it queued, so the notification exists before it is
        // counted.
        alarm.operation!!.send()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        assertEquals(1, notifications.size)
    }
}
