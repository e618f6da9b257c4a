/*
 * Converts date and time values to and from the strings stored in the database, and builds small
 * SQL clause snippets. SimpleDateFormat instances keep mutable state, and dateFormat has its time
 * zone reset on each use. For these reasons every formatter access runs inside synchronized(lock).
 * The full date-time and timestamp patterns are printed in UTC, while date-only and time-only
 * values use the default time zone.
 */
package app.sqlbuilder;

import android.annotation.SuppressLint;

import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

@SuppressLint("SimpleDateFormat")
public class SqlUtils {
    /**
     * Its time zone is set to the default just before each use, inside the lock, because the
     * object is shared.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * The 'Z' is literal text, not a parsed zone. The static block fixes this formatter to UTC so
     * that the text stays accurate.
     */
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    private static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private static final DateTimeFormatter jodaDateFormat = DateTimeFormat.forPattern("yyyy-MM-dd");
    private static final DateTimeFormatter jodaTimeFormat = DateTimeFormat.forPattern("HH:mm:ss");
    private static final DateTimeFormatter jodaDateTimeFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");


    /**
     * A single monitor shared by all the formatters, so that concurrent callers never interleave
     * on a formatter.
     */
    private static Object lock = new Object();
    public static final TimeZone utcTimeZone = new SimpleTimeZone(0, "UTC");

    static {
        dateTimeFormat.setTimeZone(utcTimeZone);
        timestampFormat.setTimeZone(utcTimeZone);
    }

    public static String foreignKey(String col, String targetTable, String targetCol) {
        return "FOREIGN KEY(" + col + ") REFERENCES " + targetTable + "(" + targetCol + ")";
    }

    /**
     * unique("a", "b") gives "UNIQUE (a,b)". The comma is skipped after the last column.
     */
    public static String unique(String... cols) {
        StringBuilder b = new StringBuilder("UNIQUE (");
        for (int i = 0; i < cols.length; i++) {
            b.append(cols[i]);
            if (i != cols.length - 1) {
                b.append(",");
            }
        }
        b.append(")");
        return b.toString();
    }


    /**
     * Returns the current time formatted as a UTC timestamp string ("Z" marks UTC).
     */
    public static String now() {
        return formatTimestamp(new Timestamp(System.currentTimeMillis()));
    }

    //utility to drop the milliseconds from a time in millis before storing it in the database
    public static long truncateToSeconds(long dateTimeInMillis) {
        // Integer division drops the milliseconds: 1234567 becomes 1234000. Negative values round
        // toward zero, so -1500 becomes -1000.
        return dateTimeInMillis / 1000 * 1000;
    }

    public static String formatDate(Date date) {
        if (date == null) {
            return null;
        }
        // setTimeZone mutates the shared formatter, so it must run under the same lock as format.
        synchronized (lock) {
            SimpleDateFormat formatter = dateFormat;
            formatter.setTimeZone(TimeZone.getDefault());
            return formatter.format(date);
        }
    }

    public static String formatBigDecimal(BigDecimal bigDecimal) {
        return bigDecimal != null ? bigDecimal.toString() : null;
    }

    public static Integer booleanToInteger(Boolean b) {
        return b == null ? null : (b ? 1 : 0);
    }

    /**
     * Takes a SQL-compatible string and tries to parse a Timestamp object from it.
     * @param dateStr the String from the datastore.
     * @return a Timestamp, or null if parsing fails.
     */
    public static Timestamp parseTimestamp(String dateStr) {
        if (dateStr == null) {
            return null;
        }
        Timestamp value = null;
        synchronized (lock) {
            try {
                // Expects the millisecond pattern with literal Z, read as UTC. Any other shape
                // prints a stack trace and the method returns null.
                Date date = timestampFormat.parse(dateStr);
                value = new java.sql.Timestamp(date.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    public static BigDecimal parseBigDecimal(String dateStr) {
        return dateStr == null ? null : new BigDecimal(dateStr);
    }

    /**
     * Takes a SQL-compatible string and tries to parse a Date object from it.
     * The string is read as yyyy-MM-dd'T'HH:mm:ss'Z' (UTC), or else as yyyy-MM-dd
     * in the default time zone, which yields a java.sql.Date.
     * @param dateStr the String from the datastore.
     * @return a Date, or null if parsing fails.
     */
    public static Date parseDate(String dateStr) {
        if (dateStr == null) {
            return null;
        }
        Date value = null;
        synchronized (lock) {
            try {
                // First tries the full UTC date-time. On failure it falls back to yyyy-MM-dd, and
                // that result is a java.sql.Date, so formatDateValue writes it back as a date
                // only.
                value = dateTimeFormat.parse(dateStr);
            } catch (ParseException e1) {
                try {
                    SimpleDateFormat formatter = dateFormat;
                    formatter.setTimeZone(TimeZone.getDefault());
                    java.util.Date utilDate = formatter.parse(dateStr);
                    value = new java.sql.Date(utilDate.getTime());
                } catch (ParseException e2) {
                    value = null;
                }
            }
        }
        return value;
    }

    /**
     * Parses an HH:mm:ss string into a Time on today's date, truncated to whole seconds.
     */
    public static Time parseTime(String timeStr) {
        if (timeStr == null) {
            return null;
        }
        synchronized (lock) {
            // Joda's parser throws IllegalArgumentException on a malformed string; that is not
            // caught here. "08:30:15" becomes today at 08:30:15 in the default zone.
            long date = jodaTimeFormat.parseLocalTime(timeStr).toDateTimeToday().toDate().getTime();
            date = truncateToSeconds(date);
            return new java.sql.Time(date);
        }
    }

    public static String formatDateValue(Date aDate) {
        if (aDate == null) {
            return null;
        }
        synchronized (lock) {
            String result;
            // java.sql.Date extends java.util.Date, so this check sends date-only values to
            // yyyy-MM-dd in the default zone. Any other Date is printed as a UTC date-time without
            // milliseconds.
            if (aDate instanceof java.sql.Date) {
                SimpleDateFormat formatter = dateFormat;
                formatter.setTimeZone(TimeZone.getDefault());
                result = formatter.format(aDate);
            } else {
                result = dateTimeFormat.format(aDate);
            }
            return result;
        }
    }

    public static String formatDateTime(DateTime dateTime) {
        if (dateTime == null) {
            return null;
        }
        synchronized (lock) {
            // Shifts to UTC before printing, so the literal Z in the pattern matches the printed
            // time.
            return jodaDateTimeFormat.print(dateTime.withZone(DateTimeZone.UTC));
        }
    }

    public static String formatLocalDate(LocalDate localDate) {
        if (localDate == null) {
            return null;
        }
        synchronized (lock) {
            return jodaDateFormat.print(localDate);
        }
    }

    public static String formatTime(Time time) {
        // The Time's epoch millis become a LocalTime in the default zone, so only the hour, minute
        // and second are printed.
        return time == null ? null : formatLocalTime(new LocalTime(time.getTime()));
    }

    public static String formatLocalTime(LocalTime localTime) {
        if (localTime == null) {
            return null;
        }
        synchronized (lock) {
            return jodaTimeFormat.print(localTime);
        }
    }

    public static String formatTimestamp(Timestamp timestamp) {
        if (timestamp == null) {
            return null;
        }
        synchronized (lock) {
            // Printed in UTC with milliseconds kept, the same shape that parseTimestamp reads
            // back.
            return timestampFormat.format(timestamp);
        }
    }
}
