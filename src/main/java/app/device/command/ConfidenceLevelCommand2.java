/*
 * Sends a heart-rate confidence percentage and reads the single reply of the form "HR CL = nnn%"
 * into a new ConfidenceLevel, which is passed to the callback.
 */
package app.device.command;

import com.fenrolor.leaf.model.ConfidenceLevel;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import device.command.DeviceCommand;
import device.command.VersionMatcher;
import errors.ResponseErrors;
import app.util.BinaryUtils;

public class ConfidenceLevelCommand2 extends DeviceCommand<ConfidenceLevel> {

    /**
     * In Java regex "\\H" is any character other than horizontal whitespace, so the first group
     * matches "HR CL = " and similar prefixes; group 2 holds the three-digit percentage.
     */
    private static final Pattern pattern = Pattern.compile("(\\HR CL = )(\\d{03})(%)");

    private final ConfidenceLevel level;

    public ConfidenceLevelCommand2(VersionMatcher versionMatcher, ConfidenceLevel level) {
        super(versionMatcher);
        this.level = level;
    }

    @Override
    public String getCommand() {
        // Zero-padded to three digits, for example 75 gives "hrCl075".
        return String.format(Locale.US, "hrCl%03d", level.getPercentage());
    }

    @Override
    public int getResponseCount() {
        return 1;
    }

    @Override
    public String handleResponse(List<byte[]> rawData, ResultCallback<ConfidenceLevel> resultCallback) {
        ConfidenceLevel confidenceLevel = new ConfidenceLevel();
        byte[] received = rawData.get(0);
        if (!BinaryUtils.matchesPattern(pattern, received)) {
            throw ResponseErrors.invalidResponseType(BinaryUtils.asciiString(received), getClass());
        }
        // "075" becomes 75; the range is not checked here.
        Integer percentage = Integer.valueOf(BinaryUtils.extractGroupFromBytes(pattern, 2, rawData.get(0)));
        confidenceLevel.setPercentage(percentage);
        resultCallback.onResult(confidenceLevel);
        return null;
    }

}
