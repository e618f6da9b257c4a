/*
 * Sends otA0 and expects three notifications, of which only the first is inspected. When it
 * carries the Error2, Weak Signal. message, onError is called; otherwise nothing is reported.
 */
package app.device.command2;

import app.ble.codec.BleBytes;
import device.LeafConnectionListener;
import device.LeafDevice;

import java.util.List;
import java.util.regex.Pattern;

public class WeakSignalErrorCommand extends DeviceCommand {

    public WeakSignalErrorCommand(LeafDevice device, LeafConnectionListener callback) {
        super(device, callback);
    }

    private static final Pattern weakSignalPattern = Pattern.compile("(Error2, Weak Signal.)");

    @Override
    public Integer expectedCount() {
        return 3;
    }

    @Override
    public String processData(List<byte[]> data) throws IllegalArgumentException {
        super.processData(data);

        // The second and third notifications count toward the size check but are not read.
        byte[] response = data.get(0);
        if (BleBytes.matchesBytes(weakSignalPattern, response))
            getCallback().onError();

        return null;
    }

    @Override
    public String toCommandString() {
        return "otA0";
    }


}
