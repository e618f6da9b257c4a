/*
 * Sends the clrAcc command text; the onAcknowledged hook reports success through onCleared, the
 * same callback ClearDayCommand uses.
 */
package app.device.command2;

import device.LeafConnectionListener;
import device.LeafDevice;

public class ClearActivityCommand extends AcknowledgedCommand {
    public ClearActivityCommand(LeafDevice mDevice, LeafConnectionListener mCallback) {
        super(mDevice, mCallback);
    }

    @Override
    protected void onAcknowledged() {
        getCallback().onCleared();
    }

    @Override
    public String toCommandString() {
        return "clrAcc";
    }

}
