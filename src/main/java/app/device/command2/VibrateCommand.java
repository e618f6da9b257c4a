/*
 * Sets or reads a vibration pattern with vib and a two-digit pattern number, so pattern 3 gives
 * vib03. An OK! reply confirms the requested pattern through onVibrateSet. A Vibrator Stop,NN
 * reply is mapped back with valueFromPatternNumber and reported through onVibrateRead, and
 * anything else calls onError.
 */
package app.device.command2;

import app.ble.codec.BleBytes;
import com.fenrolor.leaf.model.VibratePattern;
import device.LeafConnectionListener;
import device.LeafDevice;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class VibrateCommand extends DeviceCommand {

    private static final Pattern vibratePattern = Pattern.compile("(?:Vibrator Stop,)(\\d{2})");
    private final VibratePattern vibrate;

    public VibrateCommand(LeafDevice device, LeafConnectionListener callback, VibratePattern vibrate) {
        super(device, callback);
        this.vibrate = vibrate;
    }

    @Override
    public Integer expectedCount() {
        return 1;
    }

    @Override
    public String processData(List<byte[]> data) {
        super.processData(data);

        final byte[] response = data.get(0);

        // OK! is checked first, so a reply is only read as a pattern report when it is not an
        // acknowledgement.
        if (BleBytes.matchesBytes(okPattern, response)) {
            getCallback().onVibrateSet(vibrate);
        } else if (BleBytes.matchesBytes(vibratePattern, response)) {
            Integer vibrateNumber = Integer.valueOf(BleBytes.matchGroupFromBytes(vibratePattern, 1, response));
            VibratePattern pattern = VibratePattern.valueFromPatternNumber(vibrateNumber);
            getCallback().onVibrateRead(pattern);
        } else {
            getCallback().onError();
        }

        return null;
    }

    @Override
    public String toCommandString() {
        return String.format(Locale.US, "vib%02d", vibrate.getPatternNumber());
    }


}
