/*
 * Sends the clrTbl command text; when onAcknowledged is invoked, the listener is told through
 * onTableCleared.
 */
package app.device.command2;

import device.LeafConnectionListener;
import device.LeafDevice;

public class ClearTableCommand extends AcknowledgedCommand {
    public ClearTableCommand(LeafDevice mDevice, LeafConnectionListener mCallback) {
        super(mDevice, mCallback);
    }

    @Override
    protected void onAcknowledged() {
        getCallback().onTableCleared();
    }

    @Override
    public String toCommandString() {
        return "clrTbl";
    }

}
