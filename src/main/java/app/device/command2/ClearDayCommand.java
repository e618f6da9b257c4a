/*
 * Sends the clrDay0 command text; the onAcknowledged hook reports success through onCleared,
 * shared with ClearActivityCommand, so the listener cannot tell them apart.
 */
package app.device.command2;

import device.LeafConnectionListener;
import device.LeafDevice;

public class ClearDayCommand extends AcknowledgedCommand {
    public ClearDayCommand(LeafDevice mDevice, LeafConnectionListener mCallback) {
        super(mDevice, mCallback);
    }

    @Override
    protected void onAcknowledged() {
        getCallback().onCleared();
    }

    @Override
    public String toCommandString() {
        return "clrDay0";
    }

}
