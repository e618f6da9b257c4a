package command;

import app.device.command2.AcknowledgedCommand;
import device.LeafConnectionListener;
import device.LeafDevice;

/**
 * Erases the settings stored on the device; "OK!" confirms it and leads to onCleared.
 */
public class ClearSettingsCommand extends AcknowledgedCommand {

    public ClearSettingsCommand(LeafDevice device, LeafConnectionListener callback) {
        super(device, callback);
    }

    @Override
    protected void onAcknowledged() {
        getCallback().onCleared();
    }

    @Override
    public String toCommandString() {
        return "clrSet";
    }
}
