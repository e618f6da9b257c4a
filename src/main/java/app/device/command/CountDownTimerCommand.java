/*
 * Sends a countdown-timer configuration and reads a two-line reply. The first line echoes the
 * configuration and is parsed into a Timer2. The second reports minutes left and a status number.
 * Both are combined into one CountDownTimerSnapshot for the callback. parseTimer returns null when
 * the line does not match, and handleResponse turns that null into a response error.
 */
package app.device.command;

import com.fenrolor.leaf.model.CountDownTimerSnapshot;
import com.fenrolor.leaf.model.CountDownTimerStatus;
import com.fenrolor.leaf.model.Timer2;
import com.fenrolor.leaf.model.VibratePattern;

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

public class CountDownTimerCommand extends DeviceCommand<CountDownTimerSnapshot> {

    private final static SimpleDateFormat timeFormat = new SimpleDateFormat("HHmm", Locale.US);

    /**
     * Groups: start hour, start minute, four-digit countdown minutes, repeat flag, two-digit
     * vibrate pattern, enabled flag, for example "07:30,0045,1,02,1".
     */
    private static final Pattern pattern = Pattern.compile("(\\d{2})(?::)(\\d{2})(?:,)(\\d{4})(?:,)(\\d{1})(?:,)(\\d{2})(?:,)(\\d{1})");

    /**
     * For example "0012 min. left,(1)" yields 12 minutes and status number 1.
     */
    private static final Pattern timerPattern = Pattern.compile("(\\d{4})(?: min. left,\\()(\\d{1})(?:\\))");

    static {
        // The start time is formatted in UTC hours and minutes.
        timeFormat.setTimeZone(BinaryUtils.UTC);
    }

    private final Timer2 status;

    public CountDownTimerCommand(VersionMatcher versionMatcher, Timer2 status) {
        super(versionMatcher);
        this.status = status;
    }

    private Timer2 parseTimer(byte[] data) {
        if (BinaryUtils.matchesPattern(pattern, data)) {

            Integer hour = BinaryUtils.parseNumber(pattern, 1, data, Integer.class);
            Integer minute = BinaryUtils.parseNumber(pattern, 2, data, Integer.class);
            // Only hour and minute come from the device; the date part is today.
            Time startTime = new Time(BinaryUtils.withHourMinute(new Date(), hour, minute).getTime());

            Integer countDownMinutes = BinaryUtils.parseNumber(pattern, 3, data, Integer.class);

            Boolean repeat = BinaryUtils.isGroupOne(pattern, 4, data);

            Integer vibratePatternNumber = BinaryUtils.parseNumber(pattern, 5, data, Integer.class);
            VibratePattern vibratePattern = VibratePattern.valueFromPatternNumber(vibratePatternNumber);

            Boolean enabled = BinaryUtils.isGroupOne(pattern, 6, data);

            return new Timer2(startTime, countDownMinutes, repeat, vibratePattern, enabled);
        }
        return null;
    }

    @Override
    public String getCommand() {
        String formattedDate = timeFormat.format(status.getStartTime());

        // Start 07:30 UTC, 45 minutes, repeat on, pattern 2 and enabled give "tmr073000451021".
        return String.format(Locale.US, "tmr%s%04d%d%02d%d",
                formattedDate,
                status.getCountDownMinutes(),
                status.getRepeat() ? 1 : 0,
                status.getVibratePattern().getPatternNumber(),
                status.getEnabled() ? 1 : 0);
    }

    @Override
    public int getResponseCount() {
        return 2;
    }

    @Override
    public String handleResponse(List<byte[]> rawData, ResultCallback<CountDownTimerSnapshot> resultCallback) throws IllegalArgumentException {
        byte[] received1 = rawData.get(0);

        // The first line is checked before the second is read, so a bad first line is reported
        // even if the second is also bad.
        Timer2 timer = parseTimer(received1);
        if (timer == null) {
            throw ResponseErrors.invalidResponseType(BinaryUtils.asciiString(received1), getClass());
        }

        byte[] received2 = rawData.get(1);
        if (!BinaryUtils.matchesPattern(timerPattern, received2)) {
            throw ResponseErrors.invalidResponseType(BinaryUtils.asciiString(received2), getClass());
        }

        Integer minutes = BinaryUtils.parseNumber(timerPattern, 1, received2, Integer.class);
        Integer statusNumber = BinaryUtils.parseNumber(timerPattern, 2, received2, Integer.class);
        // The numeric status from the second line is mapped to a CountDownTimerStatus enum value.
        CountDownTimerStatus countDownStatus = CountDownTimerStatus.valueFromTimerNumber(statusNumber);

        resultCallback.onResult(CountDownTimerSnapshot.create(timer, countDownStatus, minutes));

        return null;
    }

}
