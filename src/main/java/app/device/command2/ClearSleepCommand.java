/*
 * Sends clrSlp; an OK! reply is reported through onSleepCleared and any other reply through
 * onError, by way of AcknowledgedCommand.
 */
package app.device.command2;

import device.LeafConnectionListener;
import device.LeafDevice;

public class ClearSleepCommand extends AcknowledgedCommand {
    public ClearSleepCommand(LeafDevice device, LeafConnectionListener callback) {
        super(device, callback);
    }

    @Override
    protected void onAcknowledged() {
        getCallback().onSleepCleared();
    }

    @Override
    public String toCommandString() {
        return "clrSlp";
    }
}
