/*
 * Builds a command that needs no arguments and whose acknowledgement is passed only to the
 * listener given at construction.
 */
package command;

import app.device.command2.AcknowledgedCommand;
import device.LeafConnectionListener;
import device.LeafDevice;

/**
 * Restarts the device; "OK!" confirms it and leads to onReset.
 */
public class ResetDeviceCommand extends AcknowledgedCommand {

    public ResetDeviceCommand(LeafDevice device, LeafConnectionListener callback) {
        super(device, callback);
    }

    @Override
    protected void onAcknowledged() {
        getCallback().onReset();
    }

    @Override
    public String toCommandString() {
        // Fixed text that takes nothing from the device or the callback.
        return "reset";
    }
}
