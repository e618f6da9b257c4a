package com.fenrolor.cacao.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.TextAppearanceSpan;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.fenrolor.cacao.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.ISODateTimeFormat;

public class DateTimeUtils {

    /**
     * @param minutes number of minutes
     * @return number of whole hours in the given minutes
     */
    public static long minutesToHours(long minutes) {
        // Truncates toward zero: 119 minutes gives 1 hour, and -59 gives 0.
        return TimeUnit.MINUTES.toHours(minutes);
    }

    /**
     * Formats the time of the given moment using the user's preferred format.
     *
     * @param context   a context used for obtaining the time format.
     * @param timeMilis time in milliseconds
     * @return a formatted time String.
     */
    public static String formatDateTime(Context context, long timeMilis) {
        return DateUtils.formatDateTime(context, timeMilis, DateUtils.FORMAT_SHOW_TIME);
    }

    /**
     * Formats the given moment relative to now; for yesterday a relative date with time is used.
     */
    public static String formatRelativeDay(Context context, DateTime date) {
        String result;
        // Yesterday is shown as a relative date with time. Other moments are shown as a span from
        // now.
        if (isYesterday(date)) {
            String dateString =  DateUtils.getRelativeDateTimeString(context, date.getMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.YEAR_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL).toString();

            Locale currentLocale = Locale.getDefault();
            // if locale is English and it is first word, lowercase the word
            if(currentLocale.getLanguage().equals(Locale.ENGLISH.getLanguage()) && dateString.length() > 1) {
                dateString = dateString.substring(0, 1).toLowerCase(currentLocale) + dateString.substring(1);
            }

            result =  dateString;
        }else {
            // The resolution is minutes, so spans shorter than a minute are not reported in
            // seconds.
            result = DateUtils.getRelativeTimeSpanString(date.getMillis(), DateTime.now().getMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
        }
        return result;
    }
    
    /**
     * Formats minutes as hours and minutes using the long format, leaving out a zero part.
     *
     * @param context      a context used for obtaining the number string.
     * @param minutesValue minutes value
     * @return hours and minutes string
     */
    public static String formatMinutesLong(Context context, long minutesValue) {
        // Example: 125 gives 2 hours and 5 minutes, 120 gives the hours-only string, and 45 gives
        // the minutes-only string with the full value.
        long hours = minutesToHours(minutesValue);

        // if hours are zero, return only minutes format
        if (hours == 0) {
            return context.getString(R.string.time_minutes_long, minutesValue);
        }
        long remainingTicks = minutesValue - TimeUnit.HOURS.toMinutes(hours);

        if (remainingTicks == 0) {
            return context.getString(R.string.time_hours_long, hours);
        }

        return context.getString(R.string.time_hours_minutes_long, hours, remainingTicks);
    }

    /**
     * Formats minutes as hours and minutes.
     *
     * @param context      a context used for obtaining the number string.
     * @param minutesValue minutes value
     * @return hour and minutes string
     */
    public static String formatDurationHm(Context context, long minutesValue) {
        // Both parts are always passed, even when zero: 60 gives 1 and 0, 45 gives 0 and 45.
        long hours = minutesToHours(minutesValue);
        long remainingTicks = minutesValue - TimeUnit.HOURS.toMinutes(hours);

        return context.getString(R.string.time_hours_minutes, hours, remainingTicks);
    }

    /**
     * Formats minutes as hours and minutes using the short format, leaving out a zero part.
     *
     * @param context      a context used for obtaining the number string.
     * @param minutesValue minutes value
     * @return short hours and minutes string
     */
    public static String formatDurationShort(Context context, long minutesValue) {
        // Same split as formatMinutesLong; only the combined string resource differs.
        long hours = minutesToHours(minutesValue);

        // if hours are zero, return only minutes format
        if (hours == 0) {
            return context.getString(R.string.time_minutes_long, minutesValue);
        }
        long remainingTicks = minutesValue - TimeUnit.HOURS.toMinutes(hours);

        if (remainingTicks == 0) {
            return context.getString(R.string.time_hours_long, hours);
        }

        return context.getString(R.string.time_hours_minutes_short, hours, remainingTicks);
    }

    /**
     * Formats a duration given in minutes as hours and minutes, styling numbers and units differently.
     *
     * @param context      a context used for obtaining the number string.
     * @param minutesValue time in minutes
     * @param numberStyle  style id for the style of the number part
     * @param unitStyle    style id for the style of the unit part
     * @return a number string where unit is differently styled.
     */
    public static SpannableString styleDurationHours(Context context, long minutesValue, @StyleRes int numberStyle, @StyleRes int unitStyle) {
        long hours = minutesToHours(minutesValue);

        if (hours == 0) {
            // Despite its name, hoursStr holds the minutes digits. The number span covers exactly
            // that many characters.
            String hoursStr = String.valueOf(minutesValue);
            SpannableString durationStr = new SpannableString(context.getString(R.string.time_minutes_long, minutesValue));

            // The spans assume the formatted string begins with the number's digits and that the
            // unit fills the rest.
            durationStr.setSpan(new TextAppearanceSpan(context, numberStyle), 0, hoursStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            durationStr.setSpan(new TextAppearanceSpan(context, unitStyle), hoursStr.length(), durationStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return durationStr;
        }

        long remainingTicks = minutesValue - TimeUnit.HOURS.toMinutes(hours);

        if (remainingTicks == 0) {
            String hoursStr = String.valueOf(hours);
            SpannableString durationStr = new SpannableString(context.getString(R.string.time_hours_long, hours));

            durationStr.setSpan(new TextAppearanceSpan(context, numberStyle), 0, hoursStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            durationStr.setSpan(new TextAppearanceSpan(context, unitStyle), hoursStr.length(), durationStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return durationStr;
        }

        SpannableString durationStr = new SpannableString(context.getString(R.string.time_hours_minutes_short, hours, remainingTicks));
        String unitHours = context.getString(R.string.hour_short);
        // indexOf returns the first match, or -1 if the unit text is absent. setSpan rejects a
        // negative index, so the resource must contain both units, hours first.
        int unitHoursIndex = durationStr.toString().indexOf(unitHours);

        String unitMinutes = context.getString(R.string.minute_short);
        int unitMinutesIndex = durationStr.toString().indexOf(unitMinutes);

        durationStr.setSpan(new TextAppearanceSpan(context, numberStyle), 0, unitHoursIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        durationStr.setSpan(new TextAppearanceSpan(context, unitStyle), unitHoursIndex, unitHoursIndex + unitHours.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This number span starts right after the hour unit, so it also covers any separator
        // before the minute digits.
        durationStr.setSpan(new TextAppearanceSpan(context, numberStyle), unitHoursIndex + unitHours.length(), unitMinutesIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        durationStr.setSpan(new TextAppearanceSpan(context, unitStyle), unitMinutesIndex, unitMinutesIndex + unitMinutes.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return durationStr;
    }

    /**
     * Formats a duration given in seconds as hours, minutes and seconds, styling numbers and units differently.
     * Unit parts are styled with fixed widths: 1 character for hours, 3 for minutes and seconds.
     *
     * @param context      a context used for obtaining the number string.
     * @param secondsValue time in seconds
     * @param numberStyle  style id for the style of the number part
     * @param unitStyle    style id for the style of the unit part
     * @return a number string where unit is differently styled.
     */
    public static SpannableString styleDurationSeconds(Context context, long secondsValue, @StyleRes int numberStyle, @StyleRes int unitStyle) {
        // Example: 3725 seconds gives 1 hour; below 3600 seconds the hours part is 0.
        long hours = TimeUnit.SECONDS.toHours(secondsValue);

        if (hours == 0) {
            long minutesValue = TimeUnit.SECONDS.toMinutes(secondsValue);
            // Reached only for values under 60 seconds.
            if (minutesValue == 0) {   // if there are no minutes, style only the seconds part
                String secondsStr = String.valueOf(secondsValue);
                SpannableString durationStr = new SpannableString(context.getString(R.string.time_seconds_long, secondsValue));

                durationStr.setSpan(new TextAppearanceSpan(context, numberStyle), 0, secondsStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                durationStr.setSpan(new TextAppearanceSpan(context, unitStyle), secondsStr.length(), durationStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                return durationStr;
            }
            // Example: 125 seconds gives 2 minutes and 5 remaining seconds.
            long remainingSeconds = secondsValue - TimeUnit.MINUTES.toSeconds(minutesValue);
            SpannableString durationStr = new SpannableString(context.getString(R.string.time_minutes_seconds_long, minutesValue, remainingSeconds));

            // The string is replaced before any span is set, so no spans are lost.
            if (remainingSeconds == 0) { // if there are no seconds, style only the minutes part
                durationStr = new SpannableString(context.getString(R.string.time_minutes_long, minutesValue));
            }

            String unitMinutes = context.getString(R.string.minute_short);
            int unitMinutesIndex = durationStr.toString().indexOf(unitMinutes);

            durationStr.setSpan(new TextAppearanceSpan(context, numberStyle), 0, unitMinutesIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Minute and second unit spans are a fixed 3 characters wide from the unit's index,
            // not the unit string's length. The formatted text must reach that far past each
            // unit's start.
            durationStr.setSpan(new TextAppearanceSpan(context, unitStyle), unitMinutesIndex, unitMinutesIndex + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (remainingSeconds == 0) { // if there are no seconds, return
                return durationStr;
            }

            String unitSeconds = context.getString(R.string.second_short);
            int unitSecondsIndex = durationStr.toString().indexOf(unitSeconds);

            // The seconds number starts 3 characters after the minute unit's index, matching the
            // fixed unit width.
            durationStr.setSpan(new TextAppearanceSpan(context, numberStyle), unitMinutesIndex + 3, unitSecondsIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            durationStr.setSpan(new TextAppearanceSpan(context, unitStyle), unitSecondsIndex, unitSecondsIndex + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return durationStr;
        }

        // Minutes within the hour: 3725 seconds is 62 minutes, minus 60, giving 2. The seconds
        // part is 3725 % 60 = 5.
        long remainingTicks = TimeUnit.SECONDS.toMinutes(secondsValue) - TimeUnit.HOURS.toMinutes(hours);
        long remainingSeconds = secondsValue % 60;

        SpannableString durationStr = new SpannableString(context.getString(R.string.time_hours_minutes_seconds_long, hours, remainingTicks, remainingSeconds));

        // With seconds present, the full string is kept even when minutes are 0, e.g. 3605 seconds
        // gives 1, 0, 5.
        if (remainingSeconds == 0) { // if there are no seconds, leave out the seconds part
            durationStr = new SpannableString(context.getString(R.string.time_hours_minutes_short, hours, remainingTicks));

            if (remainingTicks == 0) { // if there are no minutes, style only the hours part
                durationStr = new SpannableString(context.getString(R.string.time_hours_long, hours));
            }
        }

        String unitHours = context.getString(R.string.hour_short);
        int unitHoursIndex = durationStr.toString().indexOf(unitHours);

        durationStr.setSpan(new TextAppearanceSpan(context, numberStyle), 0, unitHoursIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The hour unit span is a fixed 1 character wide.
        durationStr.setSpan(new TextAppearanceSpan(context, unitStyle), unitHoursIndex, unitHoursIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // if there are no minutes and seconds, return
        if (remainingTicks == 0 && remainingSeconds == 0) {
            return durationStr;
        }

        String unitMinutes = context.getString(R.string.minute_short);
        int unitMinutesIndex = durationStr.toString().indexOf(unitMinutes);

        durationStr.setSpan(new TextAppearanceSpan(context, numberStyle), unitHoursIndex + 1, unitMinutesIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        durationStr.setSpan(new TextAppearanceSpan(context, unitStyle), unitMinutesIndex, unitMinutesIndex + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // if there are no seconds, return
        if (remainingSeconds == 0) {
            return durationStr;
        }

        String unitSeconds = context.getString(R.string.second_short);
        int unitSecondsIndex = durationStr.toString().indexOf(unitSeconds);

        durationStr.setSpan(new TextAppearanceSpan(context, numberStyle), unitMinutesIndex + 3, unitSecondsIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        durationStr.setSpan(new TextAppearanceSpan(context, unitStyle), unitSecondsIndex, unitSecondsIndex + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return durationStr;
    }

    /**
     * @param context Context
     * @param hour    integer hour
     * @return Hour format based on locale.
     */
    public static String formatHourOfDay(Context context, int hour) {
        LocalTime time;
        // Hour 24 is treated as midnight. Joda's withHourOfDay rejects values outside 0-23, and
        // the seconds taken from now are not printed.
        if (hour == 24) {
            time = LocalTime.now().withHourOfDay(0);
        } else {
            time = LocalTime.now().withHourOfDay(hour);
        }
        // 24-hour output is unpadded, e.g. "7". 12-hour output adds the half-day text, e.g. 13
        // gives "1 PM".
        return DateFormat.is24HourFormat(context) ? time.toString("H") : time.toString("h aa");
    }

    /**
     * @param context Context for locale
     * @param hour    integer hour
     * @param minute  integer minute
     * @return Time format based on locale.
     */
    public static String formatTimeOfDay(Context context, int hour, int minute) {
        LocalTime time;
        if (hour == 24) {
            // Minute must be 0-59, or withMinuteOfHour rejects it.
            time = LocalTime.now().withHourOfDay(0).withMinuteOfHour(minute);
        } else {
            time = LocalTime.now().withHourOfDay(hour).withMinuteOfHour(minute);
        }
        // The 24-hour form here zero-pads the hour, e.g. 07:05, unlike getTimeFormatPattern.
        return DateFormat.is24HourFormat(context) ? time.toString("HH:mm") : time.toString("h:mm aa");
    }

    /**
     * Formats date time using the given pattern
     *
     * @param date    date object which will be formated
     * @param pattern which will date formated into
     * @return date time string formated to given pattern
     */
    public static String formatDate(Date date, String pattern) {
        // A new instance per call avoids sharing a SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Returns all days between given dates.
     *
     * @param start starting date
     * @param end   ending date
     * @return list of days between starting and ending date
     */
    public static List<LocalDate> getDatesInRange(LocalDate start, LocalDate end) {
        // Both ends are included: a start and end two days apart give 3 dates, and equal dates
        // give 1. An end before the start gives an empty list.
        int days = Days.daysBetween(start, end).getDays();
        List<LocalDate> list = new ArrayList<>();

        for (int i = 0; i <= days; i++) {
            list.add(start.plusDays(i));
        }
        return list;
    }

    /**
     * Returns dates of week for given day
     *
     * @return list of dates for the week
     */
    public static List<LocalDate> getWeekDates(LocalDate date) {
        List<LocalDate> weekDates = new ArrayList<>();

        // The localized day number is 1 on the first day of the week. Example with Sunday first:
        // Wednesday is 4, so going back 3 days reaches Sunday.
        LocalDate first = date.minusDays(getLocalizedDayOfWeek(date) - 1);
        for (int i = 0; i < 7; i++) {
            weekDates.add(first.plusDays(i));
        }

        return weekDates;
    }

    /**
     * Returns number between 1 to 7, depending on current day of the week and first day corresponding to location.
     *
     * @param date LocalDate object
     * @return Returns number between 1 to 7, depending on current day of the week and first day corresponding to location
     */
    public static int getLocalizedDayOfWeek(LocalDate date) {
        // Joda numbers Monday 1 to Sunday 7. With Sunday first, Sunday becomes 7 % 7 + 1 = 1,
        // Monday 2, and Saturday 7. Any other first day is treated as Monday.
        return isSundayFirstWeek() ? date.getDayOfWeek() % 7 + 1 : date.getDayOfWeek();
    }

    /**
     * Returns true if the first day of the week is Sunday.
     *
     * @return true if first day of the week is Sunday
     */
    public static boolean isSundayFirstWeek() {
        // Uses the default locale's calendar.
        Calendar calendar = Calendar.getInstance();
        return calendar.getFirstDayOfWeek() == Calendar.SUNDAY;
    }

    /**
     * Returns all days in the month of the given date
     *
     * @return days of the month
     */
    public static List<LocalDate> getDaysInMonth(LocalDate date) {
        List<LocalDate> dates = new ArrayList<>();

        LocalDate minDate = date.dayOfMonth().withMinimumValue();
        // daysBetween excludes the last day, hence +1: a 29-day month gives 28 + 1.
        int days = Days.daysBetween(minDate, date.dayOfMonth().withMaximumValue()).getDays() + 1;

        for (int i = 0; i < days; i++) {
            dates.add(minDate.plusDays(i));
        }

        return dates;
    }

    /**
     * Returns the number of weeks between dates.
     *
     * @param startDate start date
     * @param endDate   end date
     * @return number of weeks
     */
    public static int countWeeksBetween(LocalDate startDate, LocalDate endDate) {
        int days = Days.daysBetween(startDate, endDate).getDays();
        // Inclusive days are divided by 7, rounding up: 0 days apart gives 1 week, 6 gives 1, and
        // 7 gives 2. Week alignment is ignored.
        int weeks = (days + 1) / 7;
        weeks = (days + 1) % 7 == 0 ? weeks : weeks + 1; // last week might not have all days
        return weeks;
    }

    /**
     * Returns the unit system. E.g. imperial, metric
     *
     * @return unit system for given locale
     * @see MeasurementSystem
     */
    public static String getUnitSystem() {
        MeasurementSystem system = new MeasurementSystem();
        return system.getSystem();
    }

    /**
     * Checks whether date is in future or not.
     *
     * @param date date to check
     * @return true if date is in future, false otherwise
     */
    public static boolean isInFuture(LocalDate date) {
        LocalDate now = LocalDate.now();
        // Strictly after today in the default time zone; today itself is not in the future.
        return date.isAfter(now);
    }

    /**
     * Checks whether date is in the current year
     *
     * @param specificYear date to check
     * @return true if date is in the current year
     */
    public static boolean isInThisYear(@NonNull LocalDate specificYear) {
        LocalDate now = LocalDate.now();
        return specificYear.getYear() == now.getYear();
    }

    /**
     * Checks whether date is before the current year.
     *
     * @param date date to check
     * @return true if date is in an earlier year, otherwise false
     */
    public static boolean isBeforeThisYear(@NonNull LocalDate date) {
        int nowYear = LocalDate.now().getYear();
        return date.getYear() < nowYear;
    }

    /**
     * Checks whether the date is not in future
     *
     * @param date date to check
     * @return true if date is today or in past
     */
    public static boolean isNotInFuture(LocalDate date) {
        return !isInFuture(date);
    }

    /**
     * Returns Time Format pattern depending on time format in locale.
     *
     * @param context Context
     * @return Time Format pattern depending on time format in locale.
     */
    public static String getTimeFormatPattern(Context context) {
        return DateFormat.is24HourFormat(context) ? "H:mm" : "h:mm aa";
    }

    /**
     * Returns Hour Format pattern depending on time format in locale.
     *
     * @param context Context
     * @return Hour Format pattern depending on time format in locale
     */
    public static String getHourFormatPattern(Context context) {
        return DateFormat.is24HourFormat(context) ? "HH:mm" : "h aa";
    }

    /**
     * Formats given datetime in yyyy-MM-dd format in UTC.
     *
     * @param dateTime which will be formated to UTC date
     * @return date as string formated to yyyy-MM-dd format in UTC timezone
     */
    public static String formatIsoDateUtc(DateTime dateTime) {
        // The date is taken after converting to UTC, so it can differ from the local date: 23:30
        // at UTC-2 falls on the next UTC day.
        dateTime = dateTime.withZone(DateTimeZone.UTC);
        return dateTime.toString(ISODateTimeFormat.date());
    }

    /**
     * Checks whether time of the day is from range
     *
     * @param date         which should be checked
     * @param start        the time of the day that is start of the range
     * @param end          the time of the day that is end of the range
     * @param rangeBinding bit 1 includes the start, bit 2 includes the end of the range
     * @return true if date is in the range between start and end
     */
    public static boolean isInRangeWithBounds(DateTime date, DateTime start, DateTime end, int rangeBinding) {

        boolean inRange = false;

        // 0 excludes both bounds, 1 includes start, 2 includes end, and 3 includes both.
        boolean includeStart = (rangeBinding & 1) == 1;
        boolean includeEnd = (rangeBinding & 2) == 2;

        // DateTime.equals also compares chronology and zone, so the same instant in another zone
        // does not match here. isAfter and isBefore compare instants only.
        if (date.equals(start) && includeStart) {
            inRange = true;
        } else if (date.equals(end) && includeEnd) {
            inRange = true;
        } else if (date.isAfter(start) && date.isBefore(end)) {
            inRange = true;
        }

        return inRange;
    }

    /**
     * Checks whether date is just yesterday
     *
     * @param date date to check
     * @return true if date is yesterday
     */
    private static boolean isYesterday(DateTime date) {
        // The date's local day in its own zone is compared with yesterday in the default zone.
        LocalDate yesterday = LocalDate.now().minusDays(1);
        return yesterday.equals(date.toLocalDate());
    }

    /**
     * Rounds time down to 10 minutes, e.g.
     * 10:57 -> 10:50
     * 11:11 -> 11:10
     * 12:05 -> 12:00
     *
     * @return time rounded to 10 minutes
     */
    public static LocalTime roundToTenMinutes(LocalTime time) {
        int minutes = time.getMinuteOfHour();
        // Integer division truncates: 57 / 10 * 10 = 50. Seconds and milliseconds are kept.
        minutes = (minutes / 10) * 10;
        return time.withMinuteOfHour(minutes);
    }

    /**
     * Returns the unit system based on current locale.
     */
    public static class MeasurementSystem {

        /**
         * Returns the unit system based on current locale.
         *
         * @return measurement system for current locale
         */
        public String getSystem() {
            Locale current = Locale.getDefault();
            return getSystemForLocale(current);
        }

        /**
         * Returns the unit system for given locale.
         *
         * @param locale locale to use
         * @return measurement system for given locale
         */
        public String getSystemForLocale(Locale locale) {
            // Only the country code is checked, so a locale without a country gives "Metric".
            String country = locale.getCountry();

            if ("US".equals(country)) {
                return "Imperial";
            }

            // Liberia and Myanmar also use the imperial system
            if ("LR".equals(country)) {
                return "Imperial";
            }

            if ("MM".equals(country)) {
                return "Imperial";
            }

            return "Metric";
        }
    }
}
