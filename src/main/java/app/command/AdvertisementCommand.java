/*
 * Sends advertising settings to the device as one fixed-width text command and reads back the
 * settings it reports. getCommand packs the three values of the settings given to the constructor.
 * handleResponse expects one packet of three comma-separated numbers and passes an
 * AdvertisingSettings built from them to the callback.
 */
package app.command;

import app.util.BinaryUtils;
import com.fenrolor.leaf.model.AdvertisingSettings;
import device.command.DeviceCommand;
import device.command.VersionMatcher;
import errors.ResponseErrors;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class AdvertisementCommand extends DeviceCommand<AdvertisingSettings> {

    /**
     * Matches the reply layout of four digits, comma, four digits, comma, two digits, such as
     * 0100,0030,05; groups 1 to 3 hold the three numbers in that order.
     */
    private static final Pattern settingsPattern = Pattern.compile("(\\d{4})(?:,)(\\d{4})(?:,)(\\d{2})");
    private final AdvertisingSettings settings;


    public AdvertisementCommand(VersionMatcher deviceVersion, AdvertisingSettings settings) {
        super(deviceVersion);
        this.settings = settings;
    }

    @Override
    public String handleResponse(List<byte[]> response, ResultCallback<AdvertisingSettings> onResultCallback) throws IllegalArgumentException {
        byte[] responsePacket = response.get(0);

        if (BinaryUtils.matchesPattern(settingsPattern, responsePacket)) {
            int advertisingInterval = BinaryUtils.parseNumber(settingsPattern, 1, responsePacket, Integer.class);
            int advertisingTimeout = BinaryUtils.parseNumber(settingsPattern, 2, responsePacket, Integer.class);
            int automaticallyWakanda = BinaryUtils.parseNumber(settingsPattern, 3, responsePacket, Integer.class);
            AdvertisingSettings result = AdvertisingSettings.create(advertisingInterval, advertisingTimeout, automaticallyWakanda);
            onResultCallback.onResult(result);
        } else {
            // A packet that does not fit settingsPattern never reaches the callback; it is
            // reported as an invalid response together with its ASCII text.
            throw ResponseErrors.invalidResponseType(BinaryUtils.asciiString(responsePacket), getClass());
        }
        return null;
    }

    @Override
    public String getCommand() {
        // Each value is zero-padded, so interval 100, timeout 30 and auto interval 5 give
        // adv0100003005. Locale.US keeps the digits ASCII, and a value wider than its field prints
        // in full and lengthens the command.
        return String.format(Locale.US, "adv%04d%04d%02d",
                settings.getAdvertisingInterval(),
                settings.getAdvertisingTimeout(),
                settings.getAutoAdvertisingInterval());
    }

    @Override
    public int getResponseCount() {
        return 1;
    }
}
