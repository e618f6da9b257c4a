/*
 * Sets a pair of minute values on the device and reads the echoed pair back. The constructor
 * requires the pair's second value to be strictly less than its first. The command sends the
 * second value before the first. In the reply, group 1 becomes the result's first value (extended)
 * and group 2 its second (last).
 */
package app.device.command;

import com.fenrolor.leaf.model.IntPair;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import device.command.DeviceCommand;
import device.command.VersionMatcher;
import errors.ResponseErrors;
import app.util.BinaryUtils;

public class ExtendedActivityCommand extends DeviceCommand<IntPair> {

    private final static Pattern pattern = Pattern.compile("(\\d{4})(?:,)(\\d{4})");

    public ExtendedActivityCommand(VersionMatcher versionMatcher, IntPair goal) throws IllegalArgumentException {
        super(versionMatcher);
        // Equal values are rejected too: first 30 with second 30 throws, while first 30 with
        // second 29 passes.
        if (goal.getSecond() >= goal.getFirst()) {
            throw new IllegalArgumentException("Value of last minutes mustn't be greater then extended minutes.");
        }
        this.goal = goal;
    }

    /**
     * Declared after the constructor but still assigned exactly once there.
     */
    private final IntPair goal;

    @Override
    public String getCommand() {
        // First 120 and second 60 give "actloe00600120".
        return String.format(Locale.US, "actloe%04d%04d", goal.getSecond(), goal.getFirst());
    }

    @Override
    public int getResponseCount() {
        return 1;
    }

    @Override
    public String handleResponse(List<byte[]> rawData, ResultCallback<IntPair> resultCallback) throws IllegalArgumentException {
        byte[] received = rawData.get(0);
        if(!BinaryUtils.matchesPattern(pattern, received)) {
            throw ResponseErrors.invalidResponseType(BinaryUtils.asciiString(received), getClass());
        }
        Integer extended = BinaryUtils.parseNumber(pattern, 1, received, Integer.class);
        Integer last = BinaryUtils.parseNumber(pattern, 2, received, Integer.class);
        resultCallback.onResult(IntPair.create(extended, last));
        return null;
    }

}
