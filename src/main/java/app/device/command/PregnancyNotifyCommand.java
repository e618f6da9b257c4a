/*
 * Builds the device command that sets a notification period and parses the device's echo of that
 * period. getCommand writes the period number, the start and end times as four-digit HHmm text,
 * and the enabled flag as 1 or 0. handleResponse reads exactly one reply, checks it against the
 * pattern, and pulls out the period number, the start and end hour and minute, and the flag. It
 * passes a new NotificationPeriod to the callback.
 */
package app.device.command;

import com.fenrolor.leaf.model.NotificationPeriod;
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

public class PregnancyNotifyCommand extends DeviceCommand<NotificationPeriod> {

    /**
     * This formatter is shared by every instance. The static block sets its zone to
     * BinaryUtils.UTC, so the model's times are written in that zone rather than the device's
     * default zone.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HHmm", Locale.US);
    /**
     * There are six capture groups: period digit, start hour, start minute, end hour, end minute,
     * flag digit. For example, "2:22:30,06:00,1" gives period 2, 22:30 to 06:00, flag 1.
     */
    private static final Pattern pattern = Pattern.compile(
            "(\\d{1})(?::)(\\d{2})(?::)(\\d{2})(?:,)(\\d{2})(?::)(\\d{2})(?:,)(\\d{1})");

    static {
        timeFormat.setTimeZone(BinaryUtils.UTC);
    }

    private final NotificationPeriod model;

    public PregnancyNotifyCommand(VersionMatcher versionMatcher, NotificationPeriod model) {
        super(versionMatcher);
        this.model = model;
    }

    @Override
    public String getCommand() {
        // For example, period 2 from 22:30 to 06:00 with the flag enabled formats as
        // "ntfprd2223006001".
        return String.format(Locale.US, "ntfprd%d%s%s%d",
                model.getPeriodNumber(),
                timeFormat.format(model.getStartTime()),
                timeFormat.format(model.getEndTime()),
                model.getEnabled() ? 1 : 0);
    }

    @Override
    public int getResponseCount() {
        // This matches handleResponse, which reads only data.get(0); an empty list would throw
        // IndexOutOfBoundsException there.
        return 1;
    }

    @Override
    public String handleResponse(List<byte[]> data,
            ResultCallback<NotificationPeriod> callback) throws IllegalArgumentException {
        final byte[] rawData = data.get(0);

        // valid responses are only in "#:HH:mm,HH:mm,#" format
        if (!BinaryUtils.matchesPattern(pattern, rawData)) {
            // A reply that doesn't match is thrown as the exception built by ResponseErrors, with
            // the bytes shown as ASCII text.
            throw ResponseErrors.invalidResponseType(BinaryUtils.asciiString(rawData), getClass());
        }

        // parse it
        Integer periodNumber = BinaryUtils.parseNumber(pattern, 1, rawData, Integer.class);
        Integer startHour = BinaryUtils.parseNumber(pattern, 2, rawData, Integer.class);
        Integer startMinute = BinaryUtils.parseNumber(pattern, 3, rawData, Integer.class);
        // The time is built by withHourMinute from the current Date and the parsed hour and
        // minute, then wrapped as java.sql.Time.
        Time startTime = new Time(BinaryUtils.withHourMinute(new Date(), startHour, startMinute).getTime());
        Integer endHour = BinaryUtils.parseNumber(pattern, 4, rawData, Integer.class);
        Integer endMinute = BinaryUtils.parseNumber(pattern, 5, rawData, Integer.class);
        Time endTime = new Time(BinaryUtils.withHourMinute(new Date(), endHour, endMinute).getTime());
        // The enabled flag comes from the last single-digit group.
        Boolean enabled = BinaryUtils.isGroupOne(pattern, 6, rawData);

        // return model
        NotificationPeriod np = new NotificationPeriod(periodNumber, startTime, endTime, enabled);
        callback.onResult(np);
        // The parsed model goes only through the callback, so the return value is always null.
        return null;
    }
}
