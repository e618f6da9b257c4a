package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Hands pending broadcasts to the AlarmManager: at once, or after a delay in milliseconds. An alarm
 * set again for an equal PendingIntent replaces the earlier one.
 */
public class AlarmHelper {
    private final AlarmManager alarmManager;

    public AlarmHelper(Context context) {
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public void schedule(PendingIntent intent) {
        scheduleDelayed(intent, 0L);
    }

    public void scheduleDelayed(PendingIntent intent, long delayMillis) {
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMillis, intent);
    }
}
