package reminders

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.ReminderDeprecated
import com.fenrolor.cacao.util.DeviceUtils
import com.fenrolor.cacao.util.broadcast.ReminderNotificationBroadcastReceiver
import com.fenrolor.cacao.util.push.FirebasePushService
import org.joda.time.DateTime
import org.joda.time.LocalDateTime

/**
 * Schedules a weekly alarm for each custom hydration reminder. The alarm broadcasts to
 * ReminderNotificationBroadcastReceiver, which posts the notification the intent carries. Each
 * weekday and time of day has its own request code, so a reminder at the same slot replaces the
 * earlier one and cancel finds it again.
 */
class ReminderScheduler(private val context: Context) {

    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    fun schedule(reminder: ReminderDeprecated) {
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, nextTime(reminder.time, DateTime.now()).millis,
                AlarmManager.INTERVAL_DAY * 7, pendingIntent(reminder))
    }

    fun cancel(reminder: ReminderDeprecated) {
        alarmManager.cancel(pendingIntent(reminder))
    }

    private fun pendingIntent(reminder: ReminderDeprecated): PendingIntent {
        val data = mapOf("title" to context.getString(R.string.notification_reminder_title), "alert" to reminder.text)
        val intent = Intent(context, ReminderNotificationBroadcastReceiver::class.java)
                .setAction(ACTION)
                .putExtra(ReminderNotificationBroadcastReceiver.notificationExtraKey(), FirebasePushService.buildNotification(context, data))
                .putExtra("notification_id", requestCode(reminder.time))
        // FLAG_UPDATE_CURRENT, with FLAG_IMMUTABLE where supported
        return PendingIntent.getBroadcast(context, requestCode(reminder.time), intent,
                if (DeviceUtils.alwaysSupported()) 201326592 else 134217728)
    }

    companion object {
        private const val ACTION = "com.fenrolor.HYDRATION_REMINDER"

        /** The minute of the week of the reminder's time, Monday 00:00 being 0. */
        fun requestCode(time: LocalDateTime): Int = (time.dayOfWeek - 1) * 24 * 60 + time.millisOfDay / 60000

        /** The first moment at or after now that falls on the reminder's weekday and time of day. */
        fun nextTime(time: LocalDateTime, now: DateTime): DateTime {
            var next = now.withDayOfWeek(time.dayOfWeek).withMillisOfDay(time.millisOfDay)
            if (next.isBefore(now)) {
                next = next.plusWeeks(1)
            }
            return next
        }
    }
}
