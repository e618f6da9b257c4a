/*
 * Writes one alarm to the device and parses the device's echo back into an Alarm. The time is sent
 * as HHmm in UTC. The day-of-week bitmask is rotated by the gap between the local weekday and the
 * UTC weekday at the alarm's instant, so the bits name UTC days. handleResponse rebuilds that
 * instant from the reported UTC hour and minute and rotates the bits the opposite way to get local
 * days back. Both directions use the default time zone captured when the command is built.
 */
package app.device.command;

import com.fenrolor.leaf.model.Alarm;
import com.fenrolor.leaf.model.VibratePattern;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Pattern;

import device.command.DeviceCommand;
import device.command.VersionMatcher;
import errors.ResponseErrors;
import app.util.BinaryUtils;

public class AlarmCommand extends DeviceCommand<Alarm> {

    private final static SimpleDateFormat timeFormat = new SimpleDateFormat("HHmm", Locale.US);

    /**
     * Groups: 1 alarm number, 2 hour, 3 minute, 4 vibrate pattern, 5 repeat count, 6 two-character
     * day mask (sent as hex by getCommand), 7 enabled flag, for example "1:07:30,02,03,7F,1".
     */
    private static final Pattern pattern = Pattern.compile("(\\d{1})(?::)(\\d{2})(?::)(\\d{2})(?:,)(\\d{2})(?:,)(\\d{2})"+
            "(?:,)(\\w{2})(?:,)(\\d{1})");

    static {
        // HHmm is printed in UTC to match the UTC-based day rotation.
        timeFormat.setTimeZone(BinaryUtils.UTC);
    }

    private final Alarm alarm;
    /**
     * Captured once at construction, so a change of default zone afterwards does not affect this
     * command.
     */
    private final TimeZone timeZone;

    /**
     * @param versionMatcher matcher against the device version response.
     * @param alarm Alarm object consisting of:
     *              Alarm number
     *              Time
     *              Vibrate pattern number
     *              Repeat count
     *              Days which the alarm will be active
     *              Enabled
     */
    public AlarmCommand(VersionMatcher versionMatcher, Alarm alarm) {
        super(versionMatcher);
        this.alarm = alarm;
        timeZone = TimeZone.getDefault();
    }


    @Override
    public String getCommand() {
        Byte daysBits = BinaryUtils.daysToBits(alarm.getDaysOfWeek());

        // Device requires Days of alarm in UTC timezone
        Calendar cal = Calendar.getInstance(timeZone);
        cal.setTime(alarm.getTime());

        Calendar utcCal = Calendar.getInstance(BinaryUtils.UTC);
        utcCal.setTime(cal.getTime());

        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday). For example, 23:30 Monday at UTC−02:00 is
        // 01:30 Tuesday UTC, giving 2 − 3 = −1. Across a Saturday/Sunday boundary the raw
        // difference is ±6 rather than ±1.
        Integer diff = cal.get(Calendar.DAY_OF_WEEK) - utcCal.get(Calendar.DAY_OF_WEEK);
        Byte shiftedBits = BinaryUtils.rotateBits(daysBits, diff);

        // For alarm 1 at 07:30 UTC, pattern 2, repeat 3, mask 0x7F, enabled, this gives
        // "alm1073002037F1".
        return String.format(Locale.US, "alm%1d%s%02d%02d%02X%1d",
                alarm.getAlarmNumber(),
                timeFormat.format(alarm.getTime()),
                alarm.getVibratePattern().getPatternNumber(),
                alarm.getVibrateRepeatCount(),
                shiftedBits,
                alarm.getEnabled() ? 1 : 0);
    }


    @Override
    public String handleResponse(List<byte[]> rawData, ResultCallback<Alarm> resultCallback) throws IllegalArgumentException {
        byte[] received = rawData.get(0);

        if(!BinaryUtils.matchesPattern(pattern, received)) {
            throw ResponseErrors.invalidResponseType(BinaryUtils.asciiString(received), getClass());
        }

        Integer alarmNumber = BinaryUtils.parseNumber(pattern, 1, received, Integer.class);

        Integer hour = BinaryUtils.parseNumber(pattern, 2, received, Integer.class);
        Integer minute = BinaryUtils.parseNumber(pattern, 3, received, Integer.class);
        // The date part comes from today; only hour and minute come from the reply.
        Time time = new Time(BinaryUtils.withHourMinute(new Date(), hour, minute).getTime());

        VibratePattern vibratePattern = VibratePattern.valueFromPatternNumber(BinaryUtils.parseNumber(pattern, 4, received, Integer.class));

        Integer repeatCount = BinaryUtils.parseNumber(pattern, 5, received, Integer.class);

        Byte daysBits = BinaryUtils.parseNumber(pattern, 6, received, Byte.class);
        // Device reports Days of alarm in UTC timezone, so they are rotated back to local days
        Calendar utcCal = Calendar.getInstance(BinaryUtils.UTC);
        utcCal.set(Calendar.HOUR_OF_DAY, hour);
        utcCal.set(Calendar.MINUTE, minute);
        Calendar localCal = Calendar.getInstance(timeZone);
        localCal.setTime(utcCal.getTime());
        Integer diff = localCal.get(Calendar.DAY_OF_WEEK) - utcCal.get(Calendar.DAY_OF_WEEK);
        Set<Integer> days = BinaryUtils.bitsToDays(BinaryUtils.rotateBits(daysBits, -diff));

        Boolean enabled = BinaryUtils.isGroupOne(pattern, 7, received);

        resultCallback.onResult(new Alarm(alarmNumber, time, vibratePattern, repeatCount, days, enabled));
        return null;
    }

    @Override
    public int getResponseCount() {
        return 1;
    }

}
