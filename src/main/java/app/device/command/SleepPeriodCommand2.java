/*
 * Sends a sleep-detection period to the device and turns its one-line reply back into a
 * SleepDetectionPeriod. getCommand writes "slpprd", then the period number, the start and end as
 * HHmm in the BinaryUtils.UTC zone, then 1 or 0 for enabled. parseModel checks the reply against
 * the same six-group pattern used for notification periods. handleResponse turns a null result
 * from parseModel into an invalid-response exception, and passes any other result to the callback.
 */
package app.device.command;

import com.fenrolor.leaf.model.SleepDetectionPeriod;
import device.command.DeviceCommand;
import device.command.VersionMatcher;
import errors.ResponseErrors;
import app.util.BinaryUtils;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class SleepPeriodCommand2 extends DeviceCommand<SleepDetectionPeriod> {

    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HHmm", Locale.US);
    /**
     * The groups are, in order: period, start hour, start minute, end hour, end minute, and
     * enabled digit. Every group accepts digits only.
     */
    private static final Pattern pattern = Pattern.compile(
            "(\\d{1})(?::)(\\d{2})(?::)(\\d{2})(?:,)(\\d{2})(?::)(\\d{2})(?:,)(\\d{1})");
    private final SleepDetectionPeriod model;

    static {
        timeFormat.setTimeZone(BinaryUtils.UTC);
    }

    public SleepPeriodCommand2(VersionMatcher versionMatcher, SleepDetectionPeriod period) {
        super(versionMatcher);
        this.model = period;
    }

    /**
     * Returns null instead of throwing when the bytes don't match, so the caller decides how to
     * report the failure.
     */
    private static SleepDetectionPeriod parseModel(byte[] response) {
        if (!BinaryUtils.matchesPattern(pattern, response)) {
            return null;
        }

        // Each group is converted with Integer.valueOf. The pattern only lets digits through, so a
        // matched reply such as "1:23:00,07:15,0" gives 1, 23, 0, 7, 15.
        Integer periodNumber = Integer.valueOf(BinaryUtils.extractGroupFromBytes(pattern, 1, response));
        Integer start1hourPart = Integer.valueOf(BinaryUtils.extractGroupFromBytes(pattern, 2, response));
        Integer start2minPart = Integer.valueOf(BinaryUtils.extractGroupFromBytes(pattern, 3, response));
        // Only hour and minute come from the reply; the date part comes from the current Date
        // through withHourMinute.
        Time start = new Time(BinaryUtils.withHourMinute(new Date(), start1hourPart,start2minPart).getTime());
        Integer end1hourPart = Integer.valueOf(BinaryUtils.extractGroupFromBytes(pattern, 4, response));
        Integer end2minPart = Integer.valueOf(BinaryUtils.extractGroupFromBytes(pattern, 5, response));
        Time end = new Time(BinaryUtils.withHourMinute(new Date(), end1hourPart, end2minPart).getTime());
        Boolean enabled = BinaryUtils.isGroupOne(pattern, 6, response);
        return new SleepDetectionPeriod(periodNumber, start, end, enabled);
    }

    @Override
    public String getCommand() {
        // Both times go through the shared UTC-zoned formatter. For example, a period of 1 from
        // 23:00 to 07:15, enabled, gives "slpprd1230007151".
        String start = timeFormat.format(model.getStartDetection());
        String end = timeFormat.format(model.getEndDetection());
        Integer enabled = model.getEnabled() ? 1 : 0;
        String command =
                String.format(Locale.US,
                        "slpprd%d%s%s%d",
                        model.getPeriodNumber(), start, end, enabled);
        return command;
    }

    @Override
    public int getResponseCount() {
        return 1;
    }

    @Override
    public String handleResponse(List<byte[]> data, ResultCallback<SleepDetectionPeriod> callback) throws IllegalArgumentException {
        // Only the first reply is read, matching getResponseCount of 1.
        final byte[] response = data.get(0);
        SleepDetectionPeriod period = parseModel(response);
        if (period == null) throw ResponseErrors.invalidResponseType(BinaryUtils.asciiString(response), getClass());

        callback.onResult(period);
        return null;
    }
}
