/*
 * Sends pwalk with a two-digit count, so 5 gives pwalk05, and reports the value the device returns
 * through onWalkCount, or calls onError when the reply does not match two digits.
 */
package app.device.command2;

import app.ble.codec.BleBytes;
import device.LeafConnectionListener;
import device.LeafDevice;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class WalkCountCommand extends DeviceCommand {
    public WalkCountCommand(LeafDevice device,
                            LeafConnectionListener callback,
                            Integer count) {
        super(device, callback);
        this.count = count;
    }

    private static final Pattern twoDigitPattern = Pattern.compile("\\d{2}");
    private final Integer count;

    @Override
    public Integer expectedCount() {
        return 1;
    }

    @Override
    public String processData(List<byte[]> data) {
        super.processData(data);

        final byte[] response = data.get(0);
        if (BleBytes.matchesBytes(twoDigitPattern, response)) {
            // The whole reply text, not just the matched digits, is passed to Integer.valueOf.
            final Integer value = Integer.valueOf(BleBytes.bytesToAsciiString(response));
            getCallback().onWalkCount(value);
        } else {
            getCallback().onError();
        }

        return null;
    }

    @Override
    public String toCommandString() {
        // %02d only pads, so a count of 100 or more is sent with three or more digits.
        return String.format(Locale.US, "pwalk%02d", count);
    }

}
