/*
 * Device command that sends "pwalk" with its value and expects one two-digit response, which is
 * passed to the callback as an Integer.
 */
package app.device.command;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import device.command.DeviceCommand;
import device.command.VersionMatcher;
import errors.ResponseErrors;
import app.util.BinaryUtils;

public class PowerWalkCommand extends DeviceCommand<Integer> {
    private static final Pattern TWO_DIGIT_PATTERN = Pattern.compile("\\d{2}");
    private final int value;

    public PowerWalkCommand(VersionMatcher matcher, int value) {
        super(matcher);
        this.value = value;
    }

    @Override
    public String handleResponse(List<byte[]> responses, ResultCallback<Integer> callback) throws IllegalArgumentException {
        byte[] response = responses.get(0);
        if (BinaryUtils.matchesPattern(TWO_DIGIT_PATTERN, response)) {
            // Parses the whole response text, so "07" gives 7.
            callback.onResult(Integer.valueOf(BinaryUtils.asciiString(response)));
        } else {
            // A response without two digits throws with its ASCII text.
            throw ResponseErrors.invalidResponseType(BinaryUtils.asciiString(response), this.getClass());
        }
        return null;
    }

    @Override
    public String getCommand() {
        // The value is zero-padded to at least two digits: 5 becomes "pwalk05".
        return String.format(Locale.US, "pwalk%02d", value);
    }

    @Override
    public int getResponseCount() {
        return 1;
    }
}
