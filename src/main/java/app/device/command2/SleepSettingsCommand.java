/*
 * Shared reply handling for reading and writing passive-detection settings, whose reply is two
 * notifications: four three-digit settings, then a used:from/to line. processData validates both
 * and throws when either does not match, after isValid has already called onError. Subclasses that
 * call super first therefore only parse data that matched.
 */
package app.device.command2;

import app.ble.codec.BleBytes;
import com.fenrolor.leaf.model.PassiveDetectionSettings;
import device.LeafConnectionListener;
import device.LeafDevice;

import java.util.List;
import java.util.regex.Pattern;

public abstract class SleepSettingsCommand extends DeviceCommand {

    /**
     * Settings reply such as 010,015,030,005; usage reply such as used:000120/000480, which gives
     * from 120 and to 480.
     */
    private static final Pattern settingsPattern =  Pattern.compile("(\\d{3})(?:,)(\\d{3})(?:,)(\\d{3})(?:,)(\\d{3})");
    private static final Pattern usagePattern = Pattern.compile("(?:used:)(\\d{6})(?:/)(\\d{6})");

    public SleepSettingsCommand(LeafDevice device, LeafConnectionListener callback) {
        super(device, callback);
    }

    @Override
    public String processData(List<byte[]> data) throws IllegalArgumentException {
        super.processData(data);

        if (!isValid(data)){
            throw new IllegalArgumentException("Response for processing PassiveDetectionSettings in not valid.");
        }

        return null;
    }

    /**
     * The groups map in order to enter steps, enter minutes, exit minutes and exit movements.
     */
    protected PassiveDetectionSettings parseSettings(List<byte[]> data) {
        final byte[] response = data.get(0);
        Integer enterSteps = BleBytes.parseGroupAs(settingsPattern, 1, response, Integer.class);
        Integer enterMinutes = BleBytes.parseGroupAs(settingsPattern, 2, response, Integer.class);
        Integer exitMinutes = BleBytes.parseGroupAs(settingsPattern, 3, response, Integer.class);
        Integer exitMovements = BleBytes.parseGroupAs(settingsPattern, 4, response, Integer.class);
        return new PassiveDetectionSettings(enterSteps, enterMinutes, exitMinutes, exitMovements);

    }

    /**
     * Both usage getters read the second notification: getUsedTo takes group 2 and getUsedFrom
     * takes group 1.
     */
    protected Integer getUsedTo(List<byte[]> data) {
        final byte[] response = data.get(1);
        return BleBytes.parseGroupAs(usagePattern, 2, response, Integer.class);
    }

    protected Integer getUsedFrom(List<byte[]> data) {
        final byte[] response = data.get(1);
        return BleBytes.parseGroupAs(usagePattern, 1, response, Integer.class);
    }

    /**
     * Reports onError itself before returning false, so the caller only has to add the exception.
     */
    protected boolean isValid(List<byte[]> data) {
        final byte[] settings = data.get(0);
        final byte[] usage = data.get(1);
        if (!BleBytes.matchesBytes(settingsPattern, settings) ||
                !BleBytes.matchesBytes(usagePattern, usage)) {
            getCallback().onError();
            return false;
        }
        return true;
    }
}
