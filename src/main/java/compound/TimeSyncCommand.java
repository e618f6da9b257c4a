/*
 * Runs as a small state machine. step names the reply expected next, and toCommandString sends it.
 * processData handles each reply and returns the next command string, or null when the sequence
 * ends. With checkMode and a passive device the order is m, stop, date, start. With checkMode and
 * any other mode it is m then the date. Without checkMode only the date is sent.
 */
package compound;

import app.ble.codec.BleBytes;
import app.device.command2.DateTimeCommand;
import app.device.command2.SleepModeCommand;
import com.fenrolor.leaf.model.OperationMode;
import device.LeafConnectionListener;
import device.LeafDevice;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Sets the device clock to now. With checkMode it first reads the operation mode ("m"), and a
 * device in passive monitoring has the mode stopped before the date and started again after it.
 */
public class TimeSyncCommand extends DateTimeCommand {

    /**
     * Group 1 is the two-digit mode code, which must be followed by a comma and a label of word
     * characters or parentheses; for example, reply text 03,abc gives 03.
     */
    private static final Pattern modePattern = Pattern.compile("(\\d{2})(?:,[\\w\\(\\)]+)");

    private final SleepModeCommand stopSleep;
    private final SleepModeCommand startSleep;
    /**
     * Null means the plain date exchange, which the superclass handles.
     */
    private String step;

    public TimeSyncCommand(LeafDevice device, LeafConnectionListener callback, Boolean checkMode) {
        super(device, callback, null);
        stopSleep = new SleepModeCommand(device, callback, false);
        startSleep = new SleepModeCommand(device, callback, true);
        step = checkMode ? "m" : null;
    }

    @Override
    public String processData(List<byte[]> data) {
        // Taken once, so the branch is chosen from the step that was in force when the reply
        // arrived, not from the step set below.
        final String current = step;
        if ("m".equals(current)) {
            final String code = BleBytes.matchGroupFromBytes(modePattern, 1, data.get(0));
            // A reply that does not match the pattern gives a null code and counts as not passive,
            // so the date is sent next.
            final boolean passive = code != null
                    && OperationMode.PASSIVE_MONITOR.equals(OperationMode.valueFromDeviceCode(Integer.valueOf(code)));
            step = passive ? stopSleep.toCommandString() : null;
            return passive ? step : super.toCommandString();
        }
        if (stopSleep.toCommandString().equals(current)) {
            stopSleep.processData(data);
            step = "date";
            return super.toCommandString();
        }
        if ("date".equals(current)) {
            super.processData(data);
            step = startSleep.toCommandString();
            return step;
        }
        if (startSleep.toCommandString().equals(current)) {
            startSleep.processData(data);
            return null;
        }
        return super.processData(data);
    }

    @Override
    public String toCommandString() {
        return step != null ? step : super.toCommandString();
    }
}
