/*
 * Device command that writes or reads a step alert, with the alert's type choosing both the format
 * of the text sent and the pattern used to parse the one response. The command carries step count,
 * minute count, vibrate pattern number and an enabled flag as 1 or 0. The response lists the same
 * four fields separated by commas and is rebuilt into a new StepAlert of the same type. A response
 * that does not match throws.
 */
package app.device.command;

import com.fenrolor.leaf.model.StepAlert;
import com.fenrolor.leaf.model.VibratePattern;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import device.command.DeviceCommand;
import device.command.VersionMatcher;
import errors.ResponseErrors;
import app.util.BinaryUtils;

public class StepAlertCommand extends DeviceCommand<StepAlert> {

    /**
     * Only LOW_ACTIVITY and HIGH_ACTIVITY have formats: low uses four-digit step and minute
     * counts, high uses three-digit ones.
     */
    private static final Map<StepAlert.AlertType, String> FORMATS = new HashMap<>();

    static {
        FORMATS.put(StepAlert.AlertType.LOW_ACTIVITY, "actlo%04d%04d%02d%d");
        FORMATS.put(StepAlert.AlertType.HIGH_ACTIVITY, "acthi%03d%03d%02d%d");
    }

    private static final Map<StepAlert.AlertType, Pattern> PATTERNS = new HashMap<>();

    static {
        // Group order matches the format: steps, minutes, two-digit vibrate pattern number,
        // one-digit enabled flag.
        PATTERNS.put(StepAlert.AlertType.LOW_ACTIVITY, Pattern.compile("(\\d{4})(?:,)(\\d{4})(?:,)(\\d{2})(?:,)(\\d{1})"));
        PATTERNS.put(StepAlert.AlertType.HIGH_ACTIVITY, Pattern.compile("(\\d{3})(?:,)(\\d{3})(?:,)(\\d{2})(?:,)(\\d{1})"));
    }

    private StepAlert alert;

    public StepAlertCommand(VersionMatcher versionMatcher, StepAlert alert) {
        super(versionMatcher);
        this.alert = alert;
    }

    /**
     * Returns null when the response does not match the pattern for this command's alert type.
     */
    private StepAlert parseAlert(byte[] response) {
        Pattern pattern = PATTERNS.get(alert.getAlertType());
        if (BinaryUtils.matchesPattern(pattern, response)) {
            Integer stepCount = BinaryUtils.parseNumber(pattern, 1, response, Integer.class);
            Integer minuteCount = BinaryUtils.parseNumber(pattern, 2, response, Integer.class);
            VibratePattern vibratePattern = VibratePattern.valueFromPatternNumber(BinaryUtils.parseNumber(pattern, 3, response, Integer.class));
            Boolean enabled = BinaryUtils.isGroupOne(pattern, 4, response);
            return new StepAlert(
                    alert.getAlertType(),
                    stepCount,
                    minuteCount,
                    vibratePattern,
                    enabled);
        } else {
            return null;
        }
    }

    @Override
    public String handleResponse(List<byte[]> responses, ResultCallback<StepAlert> callback)
            throws IllegalArgumentException {
        byte[] response = responses.get(0);
        StepAlert stepAlert = parseAlert(response);
        if (stepAlert != null) {
            callback.onResult(stepAlert);
        } else {
            throw ResponseErrors.invalidResponseType(BinaryUtils.asciiString(response), this.getClass());
        }
        return null;
    }

    @Override
    public String getCommand() {
        // Low activity with 1000 steps, 60 minutes, pattern 2 and enabled gives
        // "actlo10000060021".
        return String.format(Locale.US, FORMATS.get(alert.getAlertType()), alert.getStepCount(), alert.getMinuteCount(), alert.getVibratePattern().getPatternNumber(), alert.getEnabled() ? 1 : 0);
    }

    @Override
    public int getResponseCount() {
        return 1;
    }
}
