/*
 * Device command that sends "dmsActive" and expects one response of three two-digit,
 * comma-separated numbers. These fill the interval, active and heart rate fields of a
 * DeviceModeSettings passed to the callback; any other response throws.
 */
package app.device.command;

import com.fenrolor.leaf.model.DeviceModeSettings;

import java.util.List;
import java.util.regex.Pattern;

import device.command.DeviceCommand;
import device.command.VersionMatcher;
import errors.ResponseErrors;
import app.util.BinaryUtils;

public class ActiveModeCommand extends DeviceCommand<DeviceModeSettings> {
    private static final Pattern SETTINGS_PATTERN = Pattern.compile("(\\d{02}),(\\d{02}),(\\d{02})");

    public ActiveModeCommand(VersionMatcher versionMatcher) {
        super(versionMatcher);
    }

    @Override
    public String handleResponse(List<byte[]> responses, ResultCallback<DeviceModeSettings> callback) {
        DeviceModeSettings settings = new DeviceModeSettings();
        byte[] response = responses.get(0);
        // For a response "05,10,30", the groups give interval 5, active 10 and heart rate 30;
        // Integer.valueOf parses "05" as 5.
        if (BinaryUtils.matchesPattern(SETTINGS_PATTERN, response)) {
            settings.setInterval(Integer.valueOf(BinaryUtils.extractGroupFromBytes(SETTINGS_PATTERN, Integer.valueOf(1), responses.get(0))));
            settings.setActive(Integer.valueOf(BinaryUtils.extractGroupFromBytes(SETTINGS_PATTERN, Integer.valueOf(2), responses.get(0))));
            settings.setHeartrate(Integer.valueOf(BinaryUtils.extractGroupFromBytes(SETTINGS_PATTERN, Integer.valueOf(3), responses.get(0))));

            callback.onResult(settings);
        } else {
            // The error carries the response as ASCII text and this class.
            throw ResponseErrors.invalidResponseType(BinaryUtils.asciiString(response), this.getClass());
        }

        return null;
    }

    @Override
    public int getResponseCount() {
        // A single response holds all three settings.
        return 1;
    }

    @Override
    public String getCommand() {
        return "dmsActive";
    }
}
