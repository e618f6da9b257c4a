/*
 * Base for commands whose reply comes as two lines. The first line carries four comma-separated
 * three-digit thresholds, and the second carries "used:" followed by two six-digit counts
 * separated by a slash. handleResponse here only checks both lines and throws on a mismatch; it
 * never calls the callback. Subclasses supply the command text, call the parent check first, and
 * then build their result from parseSettings, parseUsedCurrent and parseUsedTotal.
 */
package app.device.command;

import com.fenrolor.leaf.model.PassiveDetection;
import com.fenrolor.leaf.model.PassiveDetectionSettings;

import java.util.List;
import java.util.regex.Pattern;

import device.command.DeviceCommand;
import device.command.VersionMatcher;
import errors.ResponseErrors;
import app.util.BinaryUtils;

public abstract class AbstractUsedSetCommand extends DeviceCommand<PassiveDetection> {

    /**
     * Four groups of exactly three digits, for example "010,020,030,040"; parseSettings maps
     * groups 1 to 4 to idle, sitting and sleep thresholds and sleep probability.
     */
    private static final Pattern intervalPattern = Pattern.compile("(\\d{3})(?:,)(\\d{3})(?:,)(\\d{3})(?:,)(\\d{3})");
    /**
     * Group 1 is the current count and group 2 the total, for example "used:000012/000100".
     */
    private static final Pattern usedPattern = Pattern.compile("(?:used:)(\\d{6})(?:/)(\\d{6})");

    public AbstractUsedSetCommand(VersionMatcher versionMatcher) {
        super(versionMatcher);
    }

    @Override
    public int getResponseCount() {
        return 2;
    }

    @Override
    public String handleResponse(List<byte[]> rawData, ResultCallback<PassiveDetection> resultCallback) throws IllegalArgumentException {
        // Both matches and the error message read indices 0 and 1, so a list with fewer than two
        // entries fails with an index error instead.
        if(!matches(rawData)) {
            throw ResponseErrors.invalidResponseType(BinaryUtils.asciiString(rawData.get(0)) + " " + BinaryUtils.asciiString(rawData.get(1)), getClass());
        }
        return null;
    }

    protected PassiveDetectionSettings parseSettings(List<byte[]> rawData) {
        byte[] received = rawData.get(0);

        Integer idleThreshold = BinaryUtils.parseNumber(intervalPattern, 1, received, Integer.class);
        Integer sittingThreshold = BinaryUtils.parseNumber(intervalPattern, 2, received, Integer.class);
        Integer sleepThreshold = BinaryUtils.parseNumber(intervalPattern, 3, received, Integer.class);
        Integer sleepProbability = BinaryUtils.parseNumber(intervalPattern, 4, received, Integer.class);

        return new PassiveDetectionSettings(idleThreshold, sittingThreshold, sleepThreshold, sleepProbability);
    }

    protected Integer parseUsedTotal(List<byte[]> rawData) {
        byte[] received = rawData.get(1);
        return BinaryUtils.parseNumber(usedPattern, 2, received, Integer.class);
    }

    protected Integer parseUsedCurrent(List<byte[]> rawData) {
        byte[] received = rawData.get(1);
        return BinaryUtils.parseNumber(usedPattern, 1, received, Integer.class);
    }

    /**
     * Both lines must match their own pattern; the parse helpers depend on this check having
     * passed.
     */
    protected boolean matches(List<byte[]> rawData) {
        byte[] firstReceived = rawData.get(0);
        byte[] secondReceived = rawData.get(1);
        return BinaryUtils.matchesPattern(intervalPattern, firstReceived) && BinaryUtils.matchesPattern(usedPattern, secondReceived);
    }

}
