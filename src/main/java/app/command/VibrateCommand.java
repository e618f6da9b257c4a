/*
 * Starts a vibration pattern on the device and reports how it ended. The request is vib plus the
 * two-digit pattern number. An OK! reply hands back the requested pattern. A Vibrator Stop reply
 * becomes a VibrateCanceledException naming the pattern the device reported.
 */
package app.command;

import app.util.BinaryUtils;
import com.fenrolor.bluetooth.command.exceptions.VibrateCanceledException;
import com.fenrolor.leaf.model.VibratePattern;
import device.command.DeviceCommand;
import device.command.VersionMatcher;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class VibrateCommand extends DeviceCommand<VibratePattern> {

    private static final Pattern okPattern = Pattern.compile("OK!");
    private static final Pattern stopPattern = Pattern.compile("(?:Vibrator Stop,)"+"("+"\\d{2}"+")");

    private final VibratePattern pattern;

    public VibrateCommand(VersionMatcher deviceVersion, VibratePattern pattern) {
        super(deviceVersion);
        this.pattern = pattern;

    }

    @Override
    public String handleResponse(List<byte[]> response, ResultCallback<VibratePattern> onResultCallback) throws VibrateCanceledException {
        byte[] responsePacket = response.get(0);
        if (BinaryUtils.matchesPattern(okPattern, responsePacket)) {
            onResultCallback.onResult(pattern);
        } else {
            // Group 1 of stopPattern holds the two reported digits, so Vibrator Stop,03 gives 3,
            // which is then mapped back to a VibratePattern.
            Integer vibrationPattern = Integer.valueOf(BinaryUtils.extractGroupFromBytes(stopPattern, Integer.valueOf(1), responsePacket));
            VibratePattern stoppedPattern = VibratePattern.valueFromPatternNumber(vibrationPattern);
            throw new VibrateCanceledException(stoppedPattern);
        }
        return null;
    }

    @Override
    public String getCommand() {
        int len = pattern.getPatternNumber();
        // Pattern number 3 becomes vib03; Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "vib%02d", len);
    }

    @Override
    public int getResponseCount() {
        return 1;
    }
}
