/*
 * Turns incoming Firebase Cloud Messaging pushes into Android status-bar notifications and passes
 * refreshed tokens to PushTokenManager. Data-map pushes go through buildNotification and then
 * showNotification. buildNotification returns null when both title and alert are absent.
 * showNotification ignores a null notification; otherwise it picks an id, makes sure the channel
 * exists and posts it. onMessageReceived handles pushes that carry a notification payload on its
 * own, opening WaterIntakeActivity under the fixed id 123. Every posting path calls createChannel
 * right before NotificationManager.notify.
 */
package com.fenrolor.cacao.util.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.hydration.water_intake.activity.WaterIntakeActivity;
import com.fenrolor.cacao.ui.home.view.HomeActivity;
import com.fenrolor.cacao.util.DeviceUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

import timber.log.Timber;

import app.push.PushTokenManager;

public class FirebasePushService extends FirebaseMessagingService {

    /**
     * Registers a channel with id "com.fenrolor.cacao" and the given display name, but only when
     * DeviceUtils.isApiAtLeastO() returns true. Calling it again for an existing id does not add a
     * second channel, which is why callers can run it before every post.
     */
    public static void createChannel(NotificationManager nm, String channelName) {
        if (DeviceUtils.isApiAtLeastO()) {
            NotificationChannel nc = new NotificationChannel(
                    "com.fenrolor.cacao",
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            nm.createNotificationChannel(nc);
        }
    }

    public static Notification buildNotification(
            Context context,
            Map<String, String> data) {
        // Reads "title" and "alert" from the push data. Either may be missing, but if both are,
        // null is returned and showNotification posts nothing.
        String title = data.get("title");
        String message = data.get("alert");
        if (message == null && title == null) {
            return null;
        }
        // For title "Reminder" and alert "Drink water", the ticker is "Reminder: Drink water".
        String notificationTicker = String
                .format("%s: %s", title, message);
        // A random request code makes it unlikely that this PendingIntent matches one kept for an
        // earlier push, which FLAG_UPDATE_CURRENT would otherwise reuse and update with the new
        // extras.
        int requestCode = new Random().nextInt();
        String packageName = context.getPackageName();
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setPackage(packageName);
        // FLAG_IMMUTABLE is added only when DeviceUtils.alwaysSupported() returns true. The same
        // value is OR-ed into both PendingIntents built in this method.
        int source = DeviceUtils.alwaysSupported() ? PendingIntent.FLAG_IMMUTABLE : 0;
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | source);
        NotificationCompat.Builder contentBuilder = new NotificationCompat.Builder
                (context, context.getPackageName())
                .setTicker(notificationTicker)
                .setWhen(0)
                .setAutoCancel(true)
                .setCategory(Notification.CATEGORY_ALARM)
                .setContentTitle(title)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setSmallIcon(R.drawable.ic_fenrolor_logo)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.ic_fenrolor_logo))
                .setColor(context.getResources().getColor(R.color.color_primary))
                .setContentText(message)
                .setDefaults(Notification.DEFAULT_ALL);

        // Id 100 goes out as the "clear_notification_id" extra. showNotification posts sync pushes
        // under the same id, so the extra names the notification that is actually on screen.
        int notificationId = 100;
        String action = data.get("action");
        // Only pushes whose "action" is exactly "com.fenrolor.SYNC_LEAF" get the extra sync
        // button. Any other value, or none, leaves the notification with its tap intent only.
        if ("com.fenrolor.SYNC_LEAF".equals(action)) {
            // Add action to the notification
            Intent homeActivity = new Intent(context, HomeActivity.class);
            // Setting an action makes this intent differ from the tap intent under
            // Intent.filterEquals. That lets both PendingIntents exist side by side even though
            // they share requestCode.
            homeActivity.setAction("com.fenrolor.SYNC_LEAF");
            homeActivity.putExtra("clear_notification_id", notificationId);
            String leafId = data.get("push_leaf_id");
            if (leafId != null) {
                // push_leaf_id must be numeric. Long.valueOf throws NumberFormatException
                // otherwise.
                homeActivity.putExtra("LEAF_TO_SYNC", Long.valueOf(leafId));
            }
            // If a HomeActivity already exists in the task, the activities above it are cleared
            // and that instance gets the intent through onNewIntent instead of being recreated.
            homeActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingSyncIntent = PendingIntent
                    .getActivity(context, requestCode, homeActivity, PendingIntent.FLAG_UPDATE_CURRENT | source);
            contentBuilder.addAction(R.drawable.ic_autorenew_white_24dp, context.getString(R
                            .string.push_action_sync),
                    pendingSyncIntent);
        }
        // Alerts longer than 38 characters get BigTextStyle, so the expanded notification shows
        // the full text. A 50-character alert gets the expanded style; a 38-character one keeps
        // the default style.
        if (message != null && message.length() > 38) {
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat
                    .BigTextStyle().bigText(message);
            contentBuilder.setStyle(bigTextStyle);
        }
        return contentBuilder.build();
    }

    /**
     * Expects the notification that buildNotification made from the same data map, so it can
     * repeat the action check when choosing the id.
     */
    public static void showNotification(Map<String, String> data, Context context, Notification
            notification) {
        if (notification != null) {
            // Non-sync pushes take their id from the clock, and the cast keeps only the low 32
            // bits. Pushes in different milliseconds stack up as separate notifications, while two
            // in the same millisecond share an id.
            int notificationId = (int) System.currentTimeMillis();
            String action = data.get("action");
            if ("com.fenrolor.SYNC_LEAF".equals(action)) {
                // Sync pushes always reuse id 100, so a newer sync push replaces the earlier one
                // instead of adding another.
                notificationId = 100;
            }
            NotificationManager nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // The flag is OR-ed in here too, so a notification built elsewhere and passed in is
            // also dismissed when tapped.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            createChannel(nm, context.getString(R.string.notification_channel_name));
            nm.notify(notificationId, notification);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        RemoteMessage.Notification pushNotification = remoteMessage.getNotification();
        // Data-only messages have no notification payload and stop here. This method does not
        // route them to buildNotification.
        if (pushNotification == null) {
            return;
        }
        int requestCode = new Random().nextInt();
        // Tapping opens WaterIntakeActivity, not HomeActivity as on the data-map path.
        Intent intent = new Intent(this, WaterIntakeActivity.class);
        intent.setPackage(getPackageName());
        int source = DeviceUtils.alwaysSupported() ? PendingIntent.FLAG_IMMUTABLE : 0;
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | source);
        NotificationCompat.Builder contentBuilder = new NotificationCompat.Builder(this, getPackageName())
                .setContentTitle(pushNotification.getTitle())
                .setContentText(pushNotification.getBody())
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ic_fenrolor_logo)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_fenrolor_logo))
                .setColor(getResources().getColor(R.color.color_primary));

        NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService
                (Context.NOTIFICATION_SERVICE);
        Notification notification = contentBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        createChannel(nm, getApplicationContext().getString(R.string.notification_channel_name));
        // With the fixed id 123, each new notification-payload push replaces the one before it.
        nm.notify(123, notification);
    }

    @Override
    public void onNewToken(String refreshedFcmToken) {
        super.onNewToken(refreshedFcmToken);
        Timber.d("fcm: firebase messaging onNewToken");
        // Hands the new token to PushTokenManager. The Timber line above logs that a token
        // arrived, not the token itself.
        PushTokenManager.registerPushTokenSilently(refreshedFcmToken);
    }
}
