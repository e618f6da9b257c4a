/*
 * Sends active-mode settings (interval, active, heart rate) packed into one command string, then
 * parses the single reply, which echoes three two-digit numbers. The reply builds a fresh
 * DeviceModeSettings for the callback; the settings object given to the constructor is only read
 * to build the command.
 */
package app.device.command;

import com.fenrolor.leaf.model.DeviceModeSettings;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import device.command.DeviceCommand;
import device.command.VersionMatcher;
import errors.ResponseErrors;
import app.util.BinaryUtils;

public class ActiveModeCommand2 extends DeviceCommand<DeviceModeSettings> {

    /**
     * "\\d{02}" means exactly two digits; the three groups are interval, active and heart rate,
     * for example "05,30,01".
     */
    private final static Pattern pattern = Pattern.compile("(\\d{02}),(\\d{02}),(\\d{02})");

    private final DeviceModeSettings settings;

    public ActiveModeCommand2(VersionMatcher versionMatcher, DeviceModeSettings settings) {
        super(versionMatcher);
        this.settings = settings;
    }

    @Override
    public String getCommand() {
        // Each value is zero-padded to two digits, so 5, 30, 1 gives "dmsActive053001"; a value
        // above 99 widens its field and makes the string longer.
        return String.format(Locale.US, "dmsActive%02d%02d%02d",
                settings.getInterval(),
                settings.getActive(),
                settings.getHeartrate());
    }

    @Override
    public int getResponseCount() {
        return 1;
    }

    @Override
    public String handleResponse(List<byte[]> rawData, ResultCallback<DeviceModeSettings> resultCallback) {
        DeviceModeSettings deviceModeSettings = new DeviceModeSettings();
        byte[] received = rawData.get(0);
        if (!BinaryUtils.matchesPattern(pattern, received)) {
            throw ResponseErrors.invalidResponseType(BinaryUtils.asciiString(received), getClass());
        }
        // Integer.valueOf drops the leading zero, so "05" becomes 5.
        deviceModeSettings.setInterval(Integer.valueOf(BinaryUtils.extractGroupFromBytes(pattern, 1, rawData.get(0))));
        deviceModeSettings.setActive(Integer.valueOf(BinaryUtils.extractGroupFromBytes(pattern, 2, rawData.get(0))));
        deviceModeSettings.setHeartrate(Integer.valueOf(BinaryUtils.extractGroupFromBytes(pattern, 3, rawData.get(0))));
        resultCallback.onResult(deviceModeSettings);
        return null;
    }
}
