/*
 * Device command that sends "calm", expects exactly one response, and passes the first signed
 * integer in that response to the callback.
 */
package app.command2;

import app.util.BinaryUtils;

import device.command.DeviceCommand;
import device.command.VersionMatcher;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Parses the signed integer in the first response to the "calm" command.
 */
public class ParseIntCommand extends DeviceCommand<Integer> {

    /**
     * Matches an optional sign followed by digits, such as "+12" or "-5". Group 1 is the whole
     * match.
     */
    private static final Pattern INT_PATTERN = Pattern.compile("([+-]?\\d+)");

    public ParseIntCommand(VersionMatcher versionMatcher) {
        super(versionMatcher);
    }

    @Override
    public String handleResponse(List<byte[]> responses, ResultCallback<Integer> callback) throws NumberFormatException {
        byte[] response = responses.get(0);
        // For a response of "T=-30s", the group is "-30" and the result is -30. parseInt throws
        // NumberFormatException for digits beyond the int range.
        int timer = Integer.parseInt(BinaryUtils.extractGroupFromBytes(INT_PATTERN, 1, response));
        callback.onResult(timer);
        return null;
    }

    @Override
    public int getResponseCount() {
        return 1;
    }

    @Override
    public String getCommand() {
        return "calm" ;
    }

}
