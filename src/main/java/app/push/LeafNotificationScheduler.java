/*
 * Schedules local notifications through AlarmHelper. One kind is a per-leaf prompt to sync an
 * unsynced leaf, scheduled either at once or after a fixed delay. The other is a low-battery
 * reminder whose delay is derived from the battery level. The leaf paths look up the leaf
 * asynchronously through LeafService, build a Notification with FirebasePushService from a
 * title/alert map, wrap it in a broadcast PendingIntent for the matching receiver, and hand that
 * PendingIntent to AlarmHelper. The low-battery path is static and builds its own AlarmHelper from
 * the Context passed in.
 */
package app.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.util.DeviceUtils;
import com.fenrolor.cacao.util.broadcast.IvyLowBatteryBroadcastReceiver;
import com.fenrolor.cacao.util.broadcast.UnsyncedNotificationBroadcastReceiver;
import com.fenrolor.cacao.util.push.FirebasePushService;

import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

import app.alarm.AlarmHelper;

public class LeafNotificationScheduler {
    private AlarmHelper alarmHelper;
    private Context context;
    private LeafService leafService;

    public LeafNotificationScheduler(Context context, LeafService leafService, AlarmHelper alarmHelper) {
        this.context = context;
        this.leafService = leafService;
        this.alarmHelper = alarmHelper;
    }

    /**
     * Reached from the queueUnsyncedNotification subscription; it goes through
     * AlarmHelper.schedule, which takes no delay argument.
     */
    private void showUnsyncedNotification(Leaf leaf) {
        Notification notification = createUnsyncedNotification(leaf);
        alarmHelper.schedule(createUnsyncedPendingIntent(notification, leaf));
    }

    public static void scheduleLowBatteryReminder(Context context, double batteryLevel) {
        // Multiplies batteryLevel by 8640 and by 60, subtracts 36000 when the result is above
        // that, and otherwise uses the floor value 300. For example, 0.5 gives 259200, minus 36000
        // is 223200, times 1000 is a delay of 223200000. A level of 0.05 gives 25920, which is not
        // above 36000, so the value becomes 300 and the delay 300000.
        double minutesLeft = ((double) 8640) * batteryLevel * 60.0d;
        if (minutesLeft > 36000.0d) {
            minutesLeft -= 36000.0d;
        } else {
            minutesLeft = 300.0d;
        }
        double delay = minutesLeft * 1000.0d;
        // The same PendingIntent is passed first to schedule and then to scheduleDelayed.
        PendingIntent intent = createLowBatteryPendingIntent(context);
        AlarmHelper alarmHelper = new AlarmHelper(context);
        alarmHelper.schedule(intent);
        alarmHelper.scheduleDelayed(intent, (long) delay);
    }

    private static Notification createLowBatteryNotification(Context context) {
        Map<String, String> data = new HashMap<>();
        data.put("title", context.getString(R.string.ivy_low_battery_title));
        data.put("alert", context.getString(R.string.ivy_low_battery_content));
        return FirebasePushService.buildNotification(context, data);
    }

    private static PendingIntent createLowBatteryPendingIntent(Context context) {
        Intent intent = new Intent(context, IvyLowBatteryBroadcastReceiver.class);
        intent.setAction("com.fenrolor.Ivy.Low.Battery.Notification");
        // The built notification travels in the intent extras under "notification", where the
        // receiver can read it.
        intent.putExtra("notification", createLowBatteryNotification(context));
        // FLAG_CANCEL_CURRENT, with FLAG_IMMUTABLE added where supported
        return PendingIntent.getBroadcast(context, 0, intent, DeviceUtils.alwaysSupported() ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private Notification createUnsyncedNotification(Leaf leaf) {
        Map<String, String> data = new HashMap<>();
        data.put("title", this.context.getString(R.string.unsynced_notification_title_leaf_x, this.leafService.formatName(leaf)));
        data.put("alert", this.context.getString(R.string.unsynced_notification_text));
        data.put("action", "com.fenrolor.SYNC_LEAF");
        data.put("push_leaf_id", String.valueOf(leaf.getId()));
        return FirebasePushService.buildNotification(this.context, data);
    }

    private PendingIntent createUnsyncedPendingIntent(Notification notification, Leaf leaf) {
        Intent intent = new Intent(this.context, UnsyncedNotificationBroadcastReceiver.class);
        intent.setAction("com.fenrolor.UNSYNCED_NOTIFICATION");
        intent.putExtra("notification", notification);
        // The leaf id, narrowed to int, serves as both the notification_id extra and the
        // PendingIntent request code. Each leaf therefore gets its own PendingIntent, and
        // FLAG_CANCEL_CURRENT replaces only that leaf's earlier one. Ids outside the int range
        // wrap when narrowed.
        int leafId = leaf.getId().intValue();
        intent.putExtra("notification_id", leafId);
        return PendingIntent.getBroadcast(this.context, leafId, intent, DeviceUtils.alwaysSupported() ? PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private static void logQueueError(Throwable t) {
        Logger2.error(t, "Error queuing unsynced notification");
    }

    private void scheduleUnsyncedReminder(Leaf leaf) {
        Notification notification = createUnsyncedNotification(leaf);
        // Passes a fixed delay of 180000 to scheduleDelayed, whereas showUnsyncedNotification
        // schedules with no delay.
        alarmHelper.scheduleDelayed(createUnsyncedPendingIntent(notification, leaf), 180000L);
    }

    private static void logQueueErrorUnsynced(Throwable t) {
        Logger2.error(t, "Error queuing unsynced notification");
    }

    public void queueUnsyncedNotification(long leafId) {
        // first() takes only the first leaf emitted for this id; any error goes to logQueueError,
        // and in that case nothing is scheduled.
        this.leafService.getLeafById(leafId).first().subscribe(leaf -> showUnsyncedNotification(leaf), error -> logQueueError(error));
    }

    /**
     * Same lookup as queueUnsyncedNotification but ends in the delayed path; the two error loggers
     * write identical messages.
     */
    public void queueUnsyncedReminder(long leafId) {
        this.leafService.getLeafById(leafId).first().subscribe(leaf -> scheduleUnsyncedReminder(leaf), error -> logQueueErrorUnsynced(error));
    }
}
