/*
 * Device command whose passive flag picks both the text sent, "slpStart" or "slpStop", and the
 * OperationMode reported, PASSIVE_MONITOR or ACTIVITY. The mode is reported once the single
 * response matches BooleanDeviceCommand's OK pattern.
 */
package app.device.command;

import com.fenrolor.leaf.model.OperationMode;

import java.util.List;

import device.command.BooleanDeviceCommand;
import device.command.DeviceCommand;
import device.command.VersionMatcher;
import errors.ResponseErrors;
import app.util.BinaryUtils;

public class SleepModeCommand extends DeviceCommand<OperationMode> {

    private boolean passive;

    public SleepModeCommand(VersionMatcher versionMatcher, boolean passive) {
        super(versionMatcher);
        this.passive = passive;
    }

    @Override
    public String handleResponse(List<byte[]> responses, ResultCallback<OperationMode> callback)
            throws IllegalArgumentException {
        // The mode comes from the constructor flag, not from the response, which only has to
        // confirm success.
        OperationMode mode = passive ? OperationMode.PASSIVE_MONITOR : OperationMode.ACTIVITY;
        byte[] response = responses.get(0);
        if (BinaryUtils.matchesPattern(BooleanDeviceCommand.okPattern, response)) {
            callback.onResult(mode);
        } else {
            // A response that is not OK throws with its ASCII text.
            throw ResponseErrors.invalidResponseType(BinaryUtils.asciiString(response), this.getClass());
        }
        return null;
    }

    @Override
    public String getCommand() {
        return passive ? "slpStart" : "slpStop";
    }

    @Override
    public int getResponseCount() {
        return 1;
    }
}
