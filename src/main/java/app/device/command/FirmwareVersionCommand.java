/*
 * Device command "fw" that reads two responses, the first holding firmware and the second
 * hardware, and passes both as a StringPair. Three formats are tried in order. A later format
 * replaces both values whenever either is still null.
 */
package app.device.command;

import com.fenrolor.leaf.model.StringPair;

import java.util.List;
import java.util.regex.Pattern;

import device.command.DeviceCommand;
import device.command.VersionMatcher;
import errors.ResponseErrors;
import app.util.BinaryUtils;

public class FirmwareVersionCommand extends DeviceCommand<StringPair> {
    private static final Pattern FIRMWARE_PATTERN = Pattern.compile("(?:FW:)(\\w+)");
    private static final Pattern HARDWARE_PATTERN = Pattern.compile("(?:HW:)([\\w,-]+)");

    public static final Pattern VERSION_PATTERN = Pattern.compile("(\\d+(\\.\\d+))");
    private static final Pattern PLAIN_HARDWARE_PATTERN = Pattern.compile("([\\w,-]+)");

    /**
     * Group 0 is used with this pattern, so the firmware value is the whole matched text, e.g.
     * "HR-2 123456789" rather than its digit groups.
     */
    public static final Pattern DEVICE_ID_PATTERN = Pattern.compile("HR-(\\d+)(?:.)(\\d{9})");
    private static final Pattern DEVICE_HARDWARE_PATTERN = Pattern.compile("([\\w,-]+)");

    public FirmwareVersionCommand(VersionMatcher versionMatcher) {
        super(versionMatcher);
    }

    @Override
    public String handleResponse(List<byte[]> responses, ResultCallback<StringPair> callback) throws IllegalArgumentException {
        // Try the FW:/HW: prefixed format
        String firmware = BinaryUtils.extractGroupFromBytes(FIRMWARE_PATTERN, 1, responses.get(0));
        // For "FW:123" and "HW:A-1", this yields firmware "123" and hardware "A-1"; a null result
        // counts as no match.
        String hardware = BinaryUtils.extractGroupFromBytes(HARDWARE_PATTERN, 1, responses.get(1));
        // Try the HR- device id format
        if (firmware == null || hardware == null) {
            // Both values are extracted again here, so a hardware value from the first format is
            // dropped when only firmware failed.
            firmware = BinaryUtils.extractGroupFromBytes(DEVICE_ID_PATTERN, 0, responses.get(0));
            hardware = BinaryUtils.extractGroupFromBytes(DEVICE_HARDWARE_PATTERN, 1, responses.get(1));
        }
        // Try the plain version number format
        if (firmware == null || hardware == null) {
            // Here firmware is a dotted number such as "2.15".
            firmware = BinaryUtils.extractGroupFromBytes(VERSION_PATTERN, 1, responses.get(0));
            hardware = BinaryUtils.extractGroupFromBytes(PLAIN_HARDWARE_PATTERN, 1, responses.get(1));
        }
        // A missing firmware value is reported before hardware is checked.
        if (firmware == null) {
            throw ResponseErrors.invalidResponseName(BinaryUtils.asciiString(responses.get(0)), "firmware version");
        } else if (hardware == null) {
            throw ResponseErrors.invalidResponseName(BinaryUtils.asciiString(responses.get(1)), "hardware version");
        } else {
            callback.onResult(StringPair.create(firmware, hardware));
        }
        return null;
    }

    @Override
    public int getResponseCount() {
        return 2;
    }

    @Override
    public String getCommand() {
        return "fw";
    }
}
