/*
 * Sends the clrRec command text; when onAcknowledged is invoked, the listener is told through
 * onRecordsCleared.
 */
package app.device.command2;

import device.LeafConnectionListener;
import device.LeafDevice;

public class ClearRecordsCommand extends AcknowledgedCommand {
    public ClearRecordsCommand(LeafDevice mDevice, LeafConnectionListener mCallback) {
        super(mDevice, mCallback);
    }

    @Override
    protected void onAcknowledged() {
        getCallback().onRecordsCleared();
    }

    @Override
    public String toCommandString() {
        return "clrRec";
    }

}
