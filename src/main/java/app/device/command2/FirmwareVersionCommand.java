/*
 * Requests version information with fw and reads two packets: the first is searched for the
 * firmware value, the second for the hardware value. If either value is missing, parsing falls
 * back in two stages. The first stage uses the serial-number pattern with a generic token pattern;
 * the second uses a dotted version number with a generic token. Whatever the last attempt yields,
 * possibly null, goes to onFirmwareVersion.
 */
package app.device.command2;

import app.ble.codec.BleBytes;
import device.LeafConnectionListener;
import device.LeafDevice;

import java.util.List;
import java.util.regex.Pattern;

public class FirmwareVersionCommand extends DeviceCommand {
    public static final Pattern firmwarePattern = Pattern.compile("(?:FW:)(\\w+)");
    private static final Pattern hardwarePattern = Pattern.compile("(?:HW:)([\\w,-]+)");
    public static final Pattern versionPattern = Pattern.compile("(\\d+(\\.\\d+))");
    private static final Pattern versionFallbackPattern = Pattern.compile("([\\w,-]+)");
    public static final Pattern serialPattern = Pattern.compile("HR-(\\d+)(?:.)(\\d{9})");
    private static final Pattern serialFallbackPattern = Pattern.compile("([\\w,-]+)");

    public FirmwareVersionCommand(LeafDevice mDevice, LeafConnectionListener mCallback) {
        super(mDevice, mCallback);
    }

    @Override
    public Integer expectedCount() {
        return 2;
    }

    @Override
    public String processData(List<byte[]> data) {
        super.processData(data);
        String firmwareVersion = BleBytes.matchGroupFromBytes(firmwarePattern, 1, data.get(0));
        String hardwareVersion = BleBytes.matchGroupFromBytes(hardwarePattern, 1, data.get(1));
        // Both values are replaced together, so a hardware value already found by hardwarePattern
        // is discarded when only the firmware value was missing.
        if (firmwareVersion == null || hardwareVersion == null) {
            // serialPattern group 1 is the digits after HR-, e.g. 12 from HR-12x123456789.
            firmwareVersion = BleBytes.matchGroupFromBytes(serialPattern, 1, data.get(0));
            hardwareVersion = BleBytes.matchGroupFromBytes(serialFallbackPattern, 1, data.get(1));
        }
        if (firmwareVersion == null || hardwareVersion == null) {
            // versionPattern group 1 is the whole dotted number, e.g. 2.31 from a line containing
            // 2.31.
            firmwareVersion = BleBytes.matchGroupFromBytes(versionPattern, 1, data.get(0));
            hardwareVersion = BleBytes.matchGroupFromBytes(versionFallbackPattern, 1, data.get(1));
        }
        getCallback().onFirmwareVersion(firmwareVersion, hardwareVersion);
        return null;
    }

    @Override
    public String toCommandString() {
        return "fw";
    }

}
