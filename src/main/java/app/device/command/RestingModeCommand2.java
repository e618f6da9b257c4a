/*
 * Sends resting-mode settings (interval, active, heart rate) in one command string and parses the
 * single reply of three two-digit numbers. The parsed numbers go into a new DeviceModeSettings for
 * the callback; the settings passed to the constructor only feed the command text.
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

public class RestingModeCommand2 extends DeviceCommand<DeviceModeSettings> {

    /**
     * Exactly two digits per group, in the order interval, active, heart rate, for example
     * "10,05,02".
     */
    private final static Pattern pattern = Pattern.compile("(\\d{02}),(\\d{02}),(\\d{02})");

    private final DeviceModeSettings settings;

    public RestingModeCommand2(VersionMatcher versionMatcher, DeviceModeSettings settings) {
        super(versionMatcher);
        this.settings = settings;
    }

    @Override
    public String getCommand() {
        // Each field is zero-padded to two digits, so 10, 5, 2 gives "dmsResting100502"; values
        // over 99 make the string longer.
        return String.format(Locale.US, "dmsResting%02d%02d%02d",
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
        // The same line as received is read again for each group; "05" becomes 5.
        deviceModeSettings.setInterval(Integer.valueOf(BinaryUtils.extractGroupFromBytes(pattern, 1, rawData.get(0))));
        deviceModeSettings.setActive(Integer.valueOf(BinaryUtils.extractGroupFromBytes(pattern, 2, rawData.get(0))));
        deviceModeSettings.setHeartrate(Integer.valueOf(BinaryUtils.extractGroupFromBytes(pattern, 3, rawData.get(0))));
        resultCallback.onResult(deviceModeSettings);
        return null;
    }
}
