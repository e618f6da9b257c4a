/*
 * Sets either a low- or a high-activity step alert, choosing both the outgoing format and the
 * expected reply pattern from the alert's type. Low alerts use four-digit step and minute fields,
 * and high alerts use three-digit ones. Both add a two-digit vibrate pattern and a one-digit
 * enabled flag. The parsed reply is rebuilt into a StepAlert and passed to onStepAlertSet, or
 * onInvalidResponse is called on a mismatch.
 */
package app.device.command2;

import app.ble.codec.BleBytes;
import device.LeafConnectionListener;
import device.LeafDevice;

import com.fenrolor.leaf.model.StepAlert;
import com.fenrolor.leaf.model.VibratePattern;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class StepAlertSetCommand extends DeviceCommand {
    /**
     * Both maps must hold the same keys, since toCommandString and parseAlert each look up the
     * sent alert's type.
     */
    private static final Map<StepAlert.AlertType, String> alertFormats = new HashMap<>();
    private static final Map<StepAlert.AlertType, Pattern> alertPatterns;
    private StepAlert stepAlert;
    static {
        // Example: 1000 steps in 60 minutes, pattern 1 and disabled gives actlo10000060010.
        alertFormats.put(StepAlert.AlertType.LOW_ACTIVITY, "actlo%04d%04d%02d%d");
        // Example: 120 steps in 30 minutes, pattern 2 and enabled gives acthi120030021.
        alertFormats.put(StepAlert.AlertType.HIGH_ACTIVITY, "acthi%03d%03d%02d%d");
        alertPatterns = new HashMap<>();
        alertPatterns.put(StepAlert.AlertType.LOW_ACTIVITY, Pattern.compile("(\\d{4})(?:,)(\\d{4})(?:,)(\\d{2})(?:,)(\\d{1})"));
        alertPatterns.put(StepAlert.AlertType.HIGH_ACTIVITY, Pattern.compile("(\\d{3})(?:,)(\\d{3})(?:,)(\\d{2})(?:,)(\\d{1})"));
    }

    public StepAlertSetCommand(LeafDevice mDevice, LeafConnectionListener mCallback, StepAlert stepAlert) {
        super(mDevice, mCallback);
        this.stepAlert = stepAlert;
    }

    private StepAlert parseAlert(byte[] packet) {
        Pattern responsePattern = alertPatterns.get(stepAlert.getAlertType());
        if (!BleBytes.matchesBytes(responsePattern, packet)) {
            return null;
        }
        Integer stepCount = BleBytes.parseGroupAs(responsePattern, 1, packet, Integer.class);
        Integer minuteCount = BleBytes.parseGroupAs(responsePattern, 2, packet, Integer.class);
        VibratePattern vibratePattern = VibratePattern.valueFromPatternNumber(BleBytes.parseGroupAs(responsePattern, 3, packet, Integer.class));
        Boolean enabled = BleBytes.isFlagSet(responsePattern, 4, packet);
        // The type is taken from the sent alert, because the reply carries none.
        return new StepAlert(stepAlert.getAlertType(), stepCount, minuteCount, vibratePattern, enabled);
    }

    @Override
    public Integer expectedCount() {
        return 1;
    }

    @Override
    public String processData(List<byte[]> data) throws IllegalArgumentException {
        super.processData(data);
        StepAlert alert = parseAlert(data.get(0));
        if (alert == null) {
            getCallback().onInvalidResponse();
            return null;
        }
        getCallback().onStepAlertSet(alert);
        return null;
    }

    @Override
    public String toCommandString() {
        return String.format(Locale.US, alertFormats.get(stepAlert.getAlertType()),
                stepAlert.getStepCount(),
                stepAlert.getMinuteCount(),
                stepAlert.getVibratePattern().getPatternNumber(),
                stepAlert.getEnabled() ? 1 : 0);
    }

}
