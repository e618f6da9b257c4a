/*
 * Sends rstreasE and reports onReset on an OK! reply or onError otherwise, and raises the minimum
 * CS build that isNotNewerThan checks for this command.
 */
package app.device.command2;

import device.LeafConnectionListener;
import device.LeafDevice;

public class ResetCommand extends AcknowledgedCommand {

    public ResetCommand(LeafDevice device, LeafConnectionListener callback) {
        super(device, callback);
    }

    @Override
    protected void onAcknowledged() {
        getCallback().onReset();
    }

    @Override
    public String toCommandString() {
        return "rstreasE";
    }

    @Override
    public String getCsVersion() {
        return "CS10947f06";
    }

}
