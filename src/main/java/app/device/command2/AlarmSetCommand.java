/*
 * Builds the alarm-setting command text and turns the device's one-packet echo of the stored alarm
 * into an Alarm for the listener. Times and the weekday mask travel in UTC. toCommandString
 * formats the time in UTC and rotates the local weekday mask by the local-minus-UTC weekday
 * difference. parseAlarm rotates the mask back by the opposite amount. Both directions use the
 * time zone captured once at construction.
 */
package app.device.command2;

import app.ble.codec.BleBytes;
import device.LeafConnectionListener;
import device.LeafDevice;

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

public class AlarmSetCommand extends DeviceCommand {
    /**
     * Shared formatter whose zone is set to UTC in the static block, so a local alarm time is sent
     * as UTC hours and minutes.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HHmm", Locale.US);
    /**
     * Expected echo such as 1:07:30,02,03,3E,1: alarm number, hour, minute, vibrate pattern,
     * repeat count, two-character weekday mask and enabled flag.
     */
    private static final Pattern responsePattern = Pattern.compile("(\\d{1})(?::)(\\d{2})(?::)(\\d{2})(?:,)(\\d{2})(?:,)(\\d{2})(?:,)(\\w{2})(?:,)(\\d{1})");

    static {
        timeFormat.setTimeZone(BleBytes.UTC);
    }

    /**
     * Taken from the default zone at construction, so later changes to the default do not affect
     * this command.
     */
    private TimeZone timeZone;
    private Alarm alarm;

    public AlarmSetCommand(LeafDevice mDevice, LeafConnectionListener mCallback, Alarm alarm) {
        super(mDevice, mCallback);
        this.alarm = alarm;
        this.timeZone = TimeZone.getDefault();
    }

    /**
     * Returns null when the packet does not match responsePattern, and processData turns that into
     * onInvalidResponse.
     */
    private static Alarm parseAlarm(byte[] packet, TimeZone timeZone) {
        if (!BleBytes.matchesBytes(responsePattern, packet)) {
            return null;
        }
        Integer alarmNumber = BleBytes.parseGroupAs(responsePattern, 1, packet, Integer.class);
        Integer hour = BleBytes.parseGroupAs(responsePattern, 2, packet, Integer.class);
        Integer minute = BleBytes.parseGroupAs(responsePattern, 3, packet, Integer.class);
        Time alarmTime = new Time(BleBytes.withTimeOfDay(new Date(), hour, minute).getTime());
        VibratePattern vibratePattern = VibratePattern.valueFromPatternNumber(BleBytes.parseGroupAs(responsePattern, 4, packet, Integer.class));
        Integer vibrateRepeatCount = BleBytes.parseGroupAs(responsePattern, 5, packet, Integer.class);
        // the device reports the weekday mask in UTC, so it is shifted back to local days
        Calendar utcCalendar = Calendar.getInstance(BleBytes.UTC);
        utcCalendar.set(Calendar.HOUR_OF_DAY, hour);
        utcCalendar.set(Calendar.MINUTE, minute);
        Calendar alarmCalendar = Calendar.getInstance(timeZone);
        alarmCalendar.setTime(utcCalendar.getTime());
        // Hour and minute are placed on today's UTC date, so the shift is measured for today. For
        // a device time of 23:00 in a UTC+2 zone the local weekday is one later, dayShift is 1,
        // and the mask is rotated by -1.
        int dayShift = alarmCalendar.get(Calendar.DAY_OF_WEEK) - utcCalendar.get(Calendar.DAY_OF_WEEK);
        Set<Integer> daysOfWeek = BleBytes.toWeekdaySet(BleBytes.rotateBits(BleBytes.parseGroupAs(responsePattern, 6, packet, Byte.class), -dayShift));
        Boolean enabled = BleBytes.isFlagSet(responsePattern, 7, packet);

        return new Alarm(alarmNumber, alarmTime, vibratePattern, vibrateRepeatCount, daysOfWeek, enabled);
    }

    @Override
    public Integer expectedCount() {
        return 1;
    }

    @Override
    public String processData(List<byte[]> data) throws IllegalArgumentException {
        super.processData(data);
        Alarm alarm = parseAlarm(data.get(0), timeZone);
        if (alarm == null) {
            getCallback().onInvalidResponse();
            return null;
        }
        getCallback().onAlarmSet(alarm);
        return null;
    }

    @Override
    public String toCommandString() {
        Byte daysOfWeek = BleBytes.weekdaysToByte(alarm.getDaysOfWeek());
        // The alarm time's own date part decides which day the weekday difference is measured on.
        Calendar alarmCalendar = Calendar.getInstance(this.timeZone);
        alarmCalendar.setTime(alarm.getTime());
        Calendar utcCalendar = Calendar.getInstance(BleBytes.UTC);
        utcCalendar.setTime(alarmCalendar.getTime());

        // the device works in UTC, so the weekday mask is shifted by the day difference
        int dayShift = alarmCalendar.get(Calendar.DAY_OF_WEEK) - utcCalendar.get(Calendar.DAY_OF_WEEK);
        // Example: 01:00 local in a UTC+2 zone on a Tuesday is 23:00 UTC on Monday, so dayShift is
        // 3 - 2 = 1.
        daysOfWeek = BleBytes.rotateBits(daysOfWeek, dayShift);

        // Example: alarm 1 at 07:30 UTC, pattern 2, repeat 3, mask 0x3E and enabled gives
        // alm1073002033E1.
        return String.format(Locale.US, "alm%1d%s%02d%02d%02X%1d",
                alarm.getAlarmNumber(),
                timeFormat.format(alarm.getTime()),
                alarm.getVibratePattern().getPatternNumber(),
                alarm.getVibrateRepeatCount(),
                daysOfWeek,
                alarm.getEnabled() ? 1 : 0);
    }

}
