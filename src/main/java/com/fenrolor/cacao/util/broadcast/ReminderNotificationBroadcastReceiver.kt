/*
 * Posts a notification carried in an incoming intent, after making sure its channel exists.
 */
package com.fenrolor.cacao.util.broadcast

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.fenrolor.cacao.R
import com.fenrolor.cacao.util.push.FirebasePushService

/**
 * Posts the reminder notification that an alarm carries in its intent.
 */
class ReminderNotificationBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // An intent without the notification extra is ignored.
        @Suppress("DEPRECATION")
        val notification: Notification = intent.getParcelableExtra(notificationExtraKey()) ?: return
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel has to exist before notify, since newer Android versions drop notifications
        // posted to a missing channel.
        FirebasePushService.createChannel(notificationManager, context.getString(R.string.notification_reminder_title))
        // Without an id extra the id is 0, so such reminders replace one another.
        notificationManager.notify(intent.getIntExtra(NOTIFICATION_ID, 0), notification)
    }

    companion object {
        private const val NOTIFICATION_ID = "notification_id"

        @JvmStatic
        fun notificationExtraKey() = "notification"
    }
}
