/*
 * Builds a fixed list of DayWindow entries for the current day. Each entry's times are offsets
 * from midnight in the default time zone. The entries are mostly half-hour spans added in clock
 * order, and several loops add the same window more than once. The Context is used only to look up
 * one string resource, which labels two of the entries.
 */
package com.fenrolor.cacao.activity.screen;

import android.content.Context;

import com.fenrolor.cacao.R;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import app.daysummary.DayWindow;

public class ActivityScheduleFactory {

    /**
     * Each call builds a new mutable list and always adds 48 entries: 10 + 2 + 11 + 3 + 5 + 2 + 2
     * + 6 + 7. The list is not cached, so calls made on different days anchor to different dates.
     */
    public static List<DayWindow> createSchedule(Context context) {
        List<DayWindow> schedule = new ArrayList<>();

        // Every window below is an offset from this midnight. Joda's plusHours adds elapsed hours,
        // so on a day with a clock change the wall-clock times move by the size of that change.
        DateTime currentTime = new DateTime().withTimeAtStartOfDay();

        // Each of the ten passes adds the same 00:00–01:00 window with 3 and a null label, so the
        // list starts with ten equal entries.
        for (int i = 0; i < 10; i++) {
            schedule.add(new DayWindow(currentTime.plusHours(0), currentTime.plusHours(1), 0, 0, 3, null));
        }
        // From here on most windows are half-hour spans; for example, plusHours(9) to
        // plusHours(9).plusMinutes(30) gives 09:00–09:30.
        schedule.add(new DayWindow(currentTime.plusHours(9), currentTime.plusHours(9).plusMinutes(30), 500, 50, 1, null));
        schedule.add(new DayWindow(currentTime.plusHours(9).plusMinutes(30), currentTime.plusHours(10), 136, 20, 1, null));

        schedule.add(new DayWindow(currentTime.plusHours(10), currentTime.plusHours(10).plusMinutes(30), 1440, 100, 1, null));
        schedule.add(new DayWindow(currentTime.plusHours(10).plusMinutes(30), currentTime.plusHours(11), 0, 0, 1, null));
        schedule.add(new DayWindow(currentTime.plusHours(11), currentTime.plusHours(11).plusMinutes(30), 0, 0, 1, null));
        schedule.add(new DayWindow(currentTime.plusHours(11).plusMinutes(30), currentTime.plusHours(12), 0, 0, 1, null));
        schedule.add(new DayWindow(currentTime.plusHours(12), currentTime.plusHours(12).plusMinutes(30), 0, 0, 3, null));
        schedule.add(new DayWindow(currentTime.plusHours(12), currentTime.plusHours(12).plusMinutes(30), 0, 0, 3, null));
        schedule.add(new DayWindow(currentTime.plusHours(13), currentTime.plusHours(13).plusMinutes(30), 0, 0, 1, null));
        schedule.add(new DayWindow(currentTime.plusHours(13).plusMinutes(30), currentTime.plusHours(14), 700, 86, 1, null));
        schedule.add(new DayWindow(currentTime.plusHours(14), currentTime.plusHours(14).plusMinutes(30), 250, 32, 1, null));
        schedule.add(new DayWindow(currentTime.plusHours(14).plusMinutes(30), currentTime.plusHours(15), 1000, 99, 1, null));
        schedule.add(new DayWindow(currentTime.plusHours(15), currentTime.plusHours(15).plusMinutes(30), 0, 0, 1, null));

        schedule.add(new DayWindow(currentTime.plusHours(15).plusMinutes(30), currentTime.plusHours(16), 0, 0, 1, null));
        // These two windows are the only ones with a non-null last argument and with 2 in the
        // fifth position; both take the same localized string.
        schedule.add(new DayWindow(currentTime.plusHours(16), currentTime.plusHours(16).plusMinutes(30), 0, 120, 2, context.getString(R.string.activity_placeholder_label)));
        schedule.add(new DayWindow(currentTime.plusHours(16).plusMinutes(30), currentTime.plusHours(17), 0, 100, 2, context.getString(R.string.activity_placeholder_label)));

        // Adds five equal 17:00–17:30 entries.
        for (int i = 0; i < 5; i++) {
            schedule.add(new DayWindow(currentTime.plusHours(17), currentTime.plusHours(17).plusMinutes(30), 0, 0, 1, null));
        }

        schedule.add(new DayWindow(currentTime.plusHours(20), currentTime.plusHours(20).plusMinutes(30), 1269, 105, 1, null));

        schedule.add(new DayWindow(currentTime.plusHours(20).plusMinutes(30), currentTime.plusHours(21), 687, 74, 1, null));

        schedule.add(new DayWindow(currentTime.plusHours(21), currentTime.plusHours(21).plusMinutes(30), 0, 0, 1, null));
        schedule.add(new DayWindow(currentTime.plusHours(21).plusMinutes(30), currentTime.plusHours(22), 0, 0, 1, null));


        // Both loops add 22:00–22:30 windows: six with 1 and then seven with 3, which brings the
        // total to 48.
        for (int i = 0; i < 6; i++) {
            schedule.add(new DayWindow(currentTime.plusHours(22), currentTime.plusHours(22).plusMinutes(30), 0, 0, 1, null));
        }
        for (int i = 0; i < 7; i++) {
            schedule.add(new DayWindow(currentTime.plusHours(22), currentTime.plusHours(22).plusMinutes(30), 0, 0, 3, null));
        }

        return schedule;
    }
}
