/*
 * Base for commands whose only reply is one acknowledgement notification. processData lets the
 * parent check the count, then calls the subclass hook onAcknowledged when the reply matches OK!
 * and onError on the listener otherwise, and it always returns null, so there is never a follow-up
 * command.
 */
package app.device.command2;

import app.ble.codec.BleBytes;
import device.LeafConnectionListener;
import device.LeafDevice;

import java.util.List;

public abstract class AcknowledgedCommand extends DeviceCommand {

    public AcknowledgedCommand(LeafDevice device, LeafConnectionListener callback) {
            super(device, callback);
        }

    @Override
    public Integer expectedCount() {
        return 1;
    }

    @Override
    public String processData(List<byte[]> data) {
        super.processData(data);

        final byte[] response = data.get(0);

        if (BleBytes.matchesBytes(okPattern, response)) {
            onAcknowledged();
        } else {
            getCallback().onError();
        }

        return null;
    }

    protected abstract void onAcknowledged();
}
