/*
 * Sets the two sleep timeouts and reports the pair the device returns. The values are sent
 * zero-padded to four digits, and the single reply must read as two four-digit numbers separated
 * by a comma.
 */
package app.device.command2;

import app.ble.codec.BleBytes;
import device.LeafConnectionListener;
import device.LeafDevice;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class SleepTimeoutCommand extends DeviceCommand {

    private static final Pattern timeoutPattern =  Pattern.compile("(\\d{4})(?:,)(\\d{4})");
    private final Integer timeout1;
    private final Integer timeout2;

    /**
     * Both timeouts are required; a null one fails construction with IllegalArgumentException.
     */
    public SleepTimeoutCommand(LeafDevice device, LeafConnectionListener callback, Integer timeout1, Integer timeout2) {
        super(device, callback);
        if (timeout1 == null || timeout2 == null) {
            throw new IllegalArgumentException("Both slp1Timeout and slp2Timeout must be set");
        }
        this.timeout1 = timeout1;
        this.timeout2 = timeout2;
    }

    @Override
    public Integer expectedCount() {
        return 1;
    }

    @Override
    public String processData(List<byte[]> data) throws IllegalArgumentException {
        super.processData(data);

        final byte[] response = data.get(0);

        // A reply that does not match both calls onError and throws, so the caller sees the
        // exception as well.
        if (!BleBytes.matchesBytes(timeoutPattern, response)) {
            getCallback().onError();
            throw new IllegalArgumentException("Response for processing PassiveDetectionSettings in not valid.");
        }
        Integer timeout1 = BleBytes.parseGroupAs(timeoutPattern, 1, response, Integer.class);
        Integer timeout2 = BleBytes.parseGroupAs(timeoutPattern, 2, response, Integer.class);
        getCallback().onSleepTimeout(timeout1, timeout2);

        return null;
    }

    @Override
    public String toCommandString() {
        // Example: timeouts 30 and 120 give slpto00300120; a value above 9999 prints more than
        // four digits.
        return String.format(Locale.US, "slpto%04d%04d", timeout1, timeout2);
    }
}
