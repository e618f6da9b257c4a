/*
 * Switches passive sleep monitoring on with slpStart or off with slpStop, and on an OK! reply
 * reports the matching operation mode.
 */
package app.device.command2;

import app.ble.codec.BleBytes;
import com.fenrolor.leaf.model.OperationMode;
import device.LeafConnectionListener;
import device.LeafDevice;

import java.util.List;

public class SleepModeCommand extends DeviceCommand {

    private final Boolean passive;

    public SleepModeCommand(LeafDevice device, LeafConnectionListener callback, Boolean passive) {
        super(device, callback);
        this.passive = passive;

    }

    @Override
    public Integer expectedCount() {
        return 1;
    }

    @Override
    public String processData(List<byte[]> data) {
        super.processData(data);

        final byte[] response = data.get(0);
        // The mode comes from the requested flag, not from the reply, which is only checked for
        // OK!; any other reply calls onError instead.
        final OperationMode operationMode = passive ? OperationMode.PASSIVE_MONITOR : OperationMode.ACTIVITY;
        if (BleBytes.matchesBytes(okPattern, data.get(0))) {
            getCallback().onOperationMode(operationMode);
        } else {
            getCallback().onError();
        }

        return null;
    }

    @Override
    public String toCommandString() {
        return passive ? "slpStart" : "slpStop";
    }
}
