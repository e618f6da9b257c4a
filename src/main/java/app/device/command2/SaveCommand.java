/*
 * Sends saVe and treats a single reply matching either the inherited okPattern or SKIP! as
 * success, reported through onSaved; any other reply goes to onInvalidResponse.
 */
package app.device.command2;

import app.ble.codec.BleBytes;
import device.LeafConnectionListener;
import device.LeafDevice;

import java.util.List;
import java.util.regex.Pattern;

public class SaveCommand extends DeviceCommand {
    /**
     * Accepted as success alongside okPattern, so the listener cannot distinguish a skipped save
     * from a completed one.
     */
    static final Pattern skipPattern = Pattern.compile("SKIP!");

    public SaveCommand(LeafDevice mDevice, LeafConnectionListener mCallback) {
        super(mDevice, mCallback);
    }

    @Override
    public Integer expectedCount() {
        return 1;
    }

    @Override
    public String processData(List<byte[]> data) {
        super.processData(data);
        byte[] response = data.get(0);
        if (!BleBytes.matchesBytes(okPattern, response) && !BleBytes.matchesBytes(skipPattern, response)) {
            getCallback().onInvalidResponse();
            return null;
        }
        getCallback().onSaved();
        return null;
    }

    @Override
    public String toCommandString() {
        return "saVe";
    }

}
