/*
 * Queries the device's operation mode with "m". The two-digit code in the single reply line is
 * mapped to an OperationMode for the callback.
 */
package app.device.command;

import com.fenrolor.leaf.model.OperationMode;

import java.util.List;
import java.util.regex.Pattern;

import device.command.DeviceCommand;
import device.command.VersionMatcher;
import errors.ResponseErrors;
import app.util.BinaryUtils;

public class OperationModeCommand extends DeviceCommand<OperationMode> {

    /**
     * Two digits, then a comma and one or more word characters or parentheses; only the digits are
     * used.
     */
    private static final Pattern pattern = Pattern.compile("(\\d{2})(?:,[\\w\\(\\)]+)");

    public OperationModeCommand(VersionMatcher versionMatcher) {
        super(versionMatcher);
    }

    @Override
    public String getCommand() {
        return "m";
    }

    @Override
    public int getResponseCount() {
        return 1;
    }

    @Override
    public String handleResponse(List<byte[]> rawData, ResultCallback<OperationMode> resultCallback) {
        byte[] received = rawData.get(0);
        // There is no separate matchesPattern check here.
        Integer responseCode = BinaryUtils.parseNumber(pattern, 1, received, Integer.class);
        // A null code is treated as an unreadable reply.
        if (responseCode == null) {
            throw ResponseErrors.invalidResponseType(BinaryUtils.asciiString(received), this.getClass());
        }
        resultCallback.onResult(OperationMode.valueFromDeviceCode(responseCode));
        return null;
    }
}
