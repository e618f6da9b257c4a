package compound;

import app.device.command2.DeviceCommand;
import device.LeafConnectionListener;
import device.LeafDevice;

import java.util.List;

/**
 * Runs another command in its place. When retry is set and the reply can't be processed, the
 * command is put back at the head of the queue and sent once more; a second failure, or any
 * failure without retry, is passed on.
 */
public class RetryingCommand extends DeviceCommand {

    private final boolean retry;
    private final DeviceCommand command;
    private boolean retried = false;

    public RetryingCommand(LeafDevice device, LeafConnectionListener callback, boolean retry, DeviceCommand command) {
        super(device, callback);
        this.retry = retry;
        this.command = command;
    }

    @Override
    public Integer expectedCount() {
        return command.expectedCount();
    }

    @Override
    public String processData(List<byte[]> data) throws IllegalArgumentException {
        try {
            return command.processData(data);
        } catch (IllegalArgumentException e) {
            if (!retry || retried || getQueue() == null) {
                throw e;
            }
            retried = true;
            getQueue().push(this);
            return null;
        }
    }

    @Override
    public String toCommandString() {
        return command.toCommandString();
    }

    @Override
    public boolean isNotNewerThan(String version) {
        return command.isNotNewerThan(version);
    }
}
