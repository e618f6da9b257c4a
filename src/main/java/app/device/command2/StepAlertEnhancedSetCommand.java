/*
 * Sends an actloe command carrying a start and an end minute value and reports the two values the
 * device echoes back. The constructor requires start to be strictly less than end. The reply must
 * match two comma-separated four-digit fields; otherwise the listener gets onInvalidResponse and
 * an IllegalArgumentException is thrown.
 */
package app.device.command2;

import app.ble.codec.BleBytes;
import device.LeafConnectionListener;
import device.LeafDevice;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class StepAlertEnhancedSetCommand extends DeviceCommand {
    private final static Pattern responsePattern = Pattern.compile("(\\d{4})(?:,)(\\d{4})");
    private final Integer startMinutes;
    private final Integer endMinutes;

    public StepAlertEnhancedSetCommand(LeafDevice mDevice, LeafConnectionListener mCallback,
                                       Integer startMinutes, Integer endMinutes) throws IllegalArgumentException {
        super(mDevice, mCallback);
        // Equal values are rejected as well, e.g. 60 and 60.
        if (startMinutes >= endMinutes) {
            throw new IllegalArgumentException("Value of last minutes mustn't be greater then extended minutes.");
        }
        this.startMinutes = startMinutes;
        this.endMinutes = endMinutes;
    }

    @Override
    public Integer expectedCount() {
        return 1;
    }

    @Override
    public String processData(List<byte[]> data) throws IllegalArgumentException {
        super.processData(data);

        byte[] packet = data.get(0);
        if (!BleBytes.matchesBytes(responsePattern, packet)) {
            getCallback().onInvalidResponse();
            throw new IllegalArgumentException("Response for processing StepAlertEnhancedSetCommand in not valid.");
        }

        Integer startMinutes = BleBytes.parseGroupAs(responsePattern, 1, packet, Integer.class);
        Integer endMinutes = BleBytes.parseGroupAs(responsePattern, 2, packet, Integer.class);

        getCallback().onStepAlertEnhancedSet(startMinutes, endMinutes);
        return null;
    }

    @Override
    public String toCommandString() {
        // Example: 30 and 120 give actloe00300120.
        return String.format(Locale.US, "actloe%04d%04d", this.startMinutes, this.endMinutes);
    }

    @Override
    public String getCsVersion() {
        return "CS10947e00";
    }

}
