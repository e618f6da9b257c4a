/*
 * Device command "hrCl" that reads a heart-rate confidence percentage from one response and passes
 * it to the callback as a ConfidenceLevel; a response that does not match the pattern throws.
 */
package app.device.command;

import com.fenrolor.leaf.model.ConfidenceLevel;

import java.util.List;
import java.util.regex.Pattern;

import device.command.DeviceCommand;
import device.command.VersionMatcher;
import errors.ResponseErrors;
import app.util.BinaryUtils;

public class ConfidenceLevelCommand extends DeviceCommand<ConfidenceLevel> {
    private static final Pattern CONFIDENCE_PATTERN = Pattern.compile("(\\HR CL = )(\\d{03})(%)");

    public ConfidenceLevelCommand(VersionMatcher versionMatcher) {
        super(versionMatcher);
    }

    @Override
    public String handleResponse(List<byte[]> responses, ResultCallback<ConfidenceLevel> callback) {
        ConfidenceLevel confidenceLevel = new ConfidenceLevel();
        byte[] response = responses.get(0);
        // Group 2 holds the three digits: "HR CL = 085%" yields 85, because Integer.valueOf parses
        // "085" as 85.
        if (BinaryUtils.matchesPattern(CONFIDENCE_PATTERN, response)) {
            confidenceLevel.setPercentage(
                    Integer.valueOf(
                    BinaryUtils.extractGroupFromBytes(CONFIDENCE_PATTERN, Integer.valueOf(2), responses.get(0))));

            callback.onResult(confidenceLevel);
        } else {
            // The error reports the ASCII response and this class.
            throw ResponseErrors.invalidResponseType(BinaryUtils.asciiString(response), this.getClass());
        }

        return null;
    }

    @Override
    public int getResponseCount() {
        // Only the first response is read.
        return 1;
    }

    @Override
    public String getCommand() {
        return "hrCl";
    }
}
