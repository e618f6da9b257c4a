/*
 * Device command that sends a StepAlertRange as "slpto" plus two four-digit numbers. It reads back
 * one response of two four-digit numbers separated by a comma, returned to the callback as a new
 * StepAlertRange.
 */
package app.device.command;

import com.fenrolor.leaf.model.StepAlertRange;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import device.command.DeviceCommand;
import device.command.VersionMatcher;
import errors.ResponseErrors;
import app.util.BinaryUtils;

public class SleepTimeCommand extends DeviceCommand<StepAlertRange> {
    private static final Pattern SLEEP_TIME_PATTERN = Pattern.compile("(\\d{4})(?:,)(\\d{4})");

    private StepAlertRange range;

    public SleepTimeCommand(VersionMatcher versionMatcher, StepAlertRange range) {
        super(versionMatcher);
        this.range = range;
    }

    @Override
    public String handleResponse(List<byte[]> responses, ResultCallback<StepAlertRange> callback)
            throws IllegalArgumentException {
        byte[] response = responses.get(0);
        if (BinaryUtils.matchesPattern(SLEEP_TIME_PATTERN, response)) {
            // Group 1 becomes the range's first value and group 2 its second: "2230,0615" gives
            // 2230 and 615.
            Integer first = BinaryUtils.parseNumber(SLEEP_TIME_PATTERN, 1, response, Integer.class);
            Integer second = BinaryUtils.parseNumber(SLEEP_TIME_PATTERN, 2, response, Integer.class);
            callback.onResult(StepAlertRange.of(first, second));
        } else {
            // A response that does not match throws with its ASCII text.
            throw ResponseErrors.invalidResponseType(BinaryUtils.asciiString(response), this.getClass());
        }
        return null;
    }

    @Override
    public String getCommand() {
        // Each value is zero-padded to four digits: first 2230 and second 615 give
        // "slpto22300615".
        return String.format(Locale.US, "slpto%04d%04d", range.getFirst(), range.getSecond());
    }

    @Override
    public int getResponseCount() {
        return 1;
    }
}
