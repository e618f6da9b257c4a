/*
 * Posts a notification that arrives ready-built inside the received intent, under the extra key
 * defined by ReminderNotificationBroadcastReceiver. Before posting, it makes sure the notification
 * channel named by a string resource exists through FirebasePushService.
 */
package com.fenrolor.cacao.util.broadcast

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.fenrolor.cacao.R
import com.fenrolor.cacao.util.push.FirebasePushService

class IvyLowBatteryBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent?.action == null) {
            return
        }

        @Suppress("DEPRECATION")
        val notification: Notification? =
            intent.getParcelableExtra(ReminderNotificationBroadcastReceiver.notificationExtraKey())
        // The current time in milliseconds, narrowed to Int (only its low 32 bits remain), becomes
        // the notification id, so a later post gets a new id instead of reusing one fixed id.
        val timeStamp: Int = System.currentTimeMillis().toInt()
        val notificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        FirebasePushService.createChannel(
            notificationManager, context.getString(
                R.string.ivy_battery_notification_channel
            )
        )
        notificationManager.notify(timeStamp, notification)
    }
}
