/*
 * Posts a Notification that arrives already built as a parcelable extra, creating the reminder
 * channel first and using the intent's notification_id as the posting id.
 */
package com.fenrolor.cacao.util.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.push.FirebasePushService;

public class UnsyncedNotificationBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = intent.getParcelableExtra("notification");
        FirebasePushService.createChannel(notificationManager, context.getString(R.string.notification_reminder_title));
        // A missing id defaults to 0, so such notifications replace one another in
        // NotificationManager.
        notificationManager.notify(intent.getIntExtra("notification_id", 0), notification);
    }
}
