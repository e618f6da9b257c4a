/*
 * Time helpers: format a seconds-after-midnight count in the device's time style, report the
 * current zone offset, and convert hours and minutes to seconds.
 */
package com.fenrolor.cacao.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.LocalTime;

public class TimeUtils {
    public static String formatTime(Context context, Integer secondsAfterMidnight) {
        // E.g. 45000 seconds is 12:30, printed as 12:30 or 12:30 PM depending on the device's
        // 24-hour setting. A null argument throws on unboxing.
        long millisAfterMidnight = secondsAfterMidnight * 1000;
        LocalTime localTime = LocalTime.fromMillisOfDay(millisAfterMidnight);
        // Puts the time on today's date in the default zone, giving the Date that
        // java.text.DateFormat formats.
        Date time = localTime.toDateTimeToday().toDate();
        java.text.DateFormat timeFormat = DateFormat.getTimeFormat(context);
        return timeFormat.format(time);
    }

    public static String getTimeZoneOffset() {
        // Pattern Z gives the default zone's offset at the moment of the call in ±hhmm form, e.g.
        // +0100, so daylight saving is reflected.
        java.text.DateFormat dateFormat = new SimpleDateFormat("Z");
        return dateFormat.format(new Date());
    }

    /**
     * E.g. 1 hour and 30 minutes give 3600 + 1800 = 5400 seconds; null arguments throw on
     * unboxing.
     */
    public static Integer hoursMinutesToSeconds(Integer hours, Integer minutes) {
        int hoursInSeconds = hours * 60 * 60;
        int minutesInSeconds = minutes * 60;
        return hoursInSeconds + minutesInSeconds;
    }
}
