/*
 * Device command that expects one response and succeeds only when that response matches the OK
 * pattern shared with BooleanDeviceCommand.
 */
package app.command2;

import com.fenrolor.bluetooth.command.exceptions.CantStartOtaException;

import app.util.BinaryUtils;

import device.command.BooleanDeviceCommand;
import device.command.DeviceCommand;
import device.command.VersionMatcher;

import result.ActionResult;

import java.util.List;

public class StartOtaCommand extends DeviceCommand<ActionResult> {
    public StartOtaCommand(VersionMatcher versionMatcher) {
        super(versionMatcher);
    }

    @Override
    public String handleResponse(List<byte[]> responses, ResultCallback<ActionResult> callback) {
        byte[] response = responses.get(0);
        // A response that does not match throws CantStartOtaException with the response as ASCII
        // text. The callback is not invoked in that case.
        if (!BinaryUtils.matchesPattern(BooleanDeviceCommand.okPattern, response)) {
            throw new CantStartOtaException(BinaryUtils.asciiString(response));
        }
        // Success carries no data, so the shared ActionResult instance serves as the result.
        callback.onResult(ActionResult.INSTANCE);
        return null;
    }

    @Override
    public int getResponseCount() {
        return 1;
    }

    @Override
    public String getCommand() {
        return "fUd^$7";
    }
}
