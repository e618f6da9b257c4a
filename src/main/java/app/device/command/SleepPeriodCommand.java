/*
 * Requests one numbered sleep-detection period and parses the one-line reply into a
 * SleepDetectionPeriod. The reply carries the period number, start and end hour:minute, and an
 * enabled flag. parseSchedule returns null when the line does not match, and handleResponse turns
 * that null into a response error.
 */
package app.device.command;

import com.fenrolor.leaf.model.SleepDetectionPeriod;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import device.command.DeviceCommand;
import device.command.VersionMatcher;
import errors.ResponseErrors;
import app.util.BinaryUtils;

public class SleepPeriodCommand extends DeviceCommand<SleepDetectionPeriod> {

    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HHmm", Locale.US);

    /**
     * Groups: 1 period number, 2 and 3 start hour and minute, 4 and 5 end hour and minute, 6
     * enabled flag, for example "1:22:00,06:30,1".
     */
    private static final Pattern pattern = Pattern.compile("(\\d{1})(?::)(\\d{2})(?::)(\\d{2})(?:,)(\\d{2})(?::)(\\d{2})(?:,)(\\d{1})");

    static {
        timeFormat.setTimeZone(BinaryUtils.UTC);
    }

    private final Integer period;

    public SleepPeriodCommand(VersionMatcher versionMatcher, Integer period) {
        super(versionMatcher);
        this.period = period;
    }

    private static SleepDetectionPeriod parseSchedule(byte[] data) {
        if (BinaryUtils.matchesPattern(pattern, data)) {

            Integer periodNumber = Integer.valueOf(BinaryUtils.extractGroupFromBytes(pattern, 1, data));

            Integer startHour = Integer.valueOf(BinaryUtils.extractGroupFromBytes(pattern, 2, data));
            Integer startMinute = Integer.valueOf(BinaryUtils.extractGroupFromBytes(pattern, 3, data));
            // Both times take today's date, so an overnight period such as 22:00 to 06:30 yields
            // an end time earlier than its start.
            Time startTime = new Time(BinaryUtils.withHourMinute(new Date(), startHour, startMinute).getTime());

            Integer endHour = Integer.valueOf(BinaryUtils.extractGroupFromBytes(pattern, 4, data));
            Integer endMinute = Integer.valueOf(BinaryUtils.extractGroupFromBytes(pattern, 5, data));
            Time endTime = new Time(BinaryUtils.withHourMinute(new Date(), endHour, endMinute).getTime());

            Boolean enabled = BinaryUtils.isGroupOne(pattern, 6, data);

            return new SleepDetectionPeriod(periodNumber, startTime, endTime, enabled);
        }
        return null;
    }

    @Override
    public String handleResponse(List<byte[]> rawData, ResultCallback<SleepDetectionPeriod> resultCallback) throws IllegalArgumentException {
        byte[] received = rawData.get(0);
        SleepDetectionPeriod schedule = parseSchedule(received);
        if (schedule == null) {
            throw ResponseErrors.invalidResponseType(BinaryUtils.asciiString(received), this.getClass());
        }
        resultCallback.onResult(schedule);
        return null;
    }

    @Override
    public String getCommand() {
        // No padding is applied: period 2 gives "slpprd2". The reply's period field holds a single
        // digit.
        return String.format(Locale.US, "slpprd%d", period);
    }


    @Override
    public int getResponseCount() {
        return 1;
    }
}
