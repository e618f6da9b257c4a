/*
 * Requests device status with s and combines five reply packets into one DeviceSummary passed to
 * onStatus. In order, the packets hold today's step count, the record count with the operation
 * mode, battery millivolts with signal strength, the device date, and a free-text notification
 * reason. Each parse helper reads one field, and the numeric helpers pass the matched text
 * straight to Integer.valueOf.
 */
package app.device.command2;

import app.ble.codec.BleBytes;
import device.LeafConnectionListener;
import device.LeafDevice;

import com.fenrolor.leaf.model.DeviceSummary;
import com.fenrolor.leaf.model.OperationMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class StatusCommand extends DeviceCommand {
    /**
     * Six digits, e.g. 001234 steps (Today) gives 1234.
     */
    private final static Pattern stepsPattern = Pattern.compile("(\\d{6})(?: steps \\(Today\\))");
    /**
     * Example: 05 Rec, followed by four word characters gives record count 5 and mode text mapped
     * by OperationMode.valueFromDeviceNotation.
     */
    private final static Pattern statusPattern = Pattern.compile("(\\d{2})(?: Rec, )(\\w{4})");
    /**
     * Example: 3712mV,-067dbm gives battery 3712 and signal -67.
     */
    private final static Pattern voltagePattern = Pattern.compile("(\\d{4})(?:mV,)([\\+-]?\\d{3})(?:dbm)");
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd,HH:mm:ss");

    static {
        dateFormat.setTimeZone(BleBytes.UTC);
    }

    public StatusCommand(LeafDevice mDevice, LeafConnectionListener mCallback) {
        super(mDevice, mCallback);
    }

    private Integer parseVoltage(byte[] packet) {
        return Integer.valueOf(BleBytes.matchGroupFromBytes(voltagePattern, 1, packet));
    }

    /**
     * A date that fails to parse leaves null in the summary instead of failing the whole status.
     */
    private Date parseDate(byte[] packet) {
        String str = BleBytes.bytesToAsciiString(packet);
        Date date = null;
        try {
            // the last two characters are not part of the date
            date = dateFormat.parse(str.substring(0, str.length() - 2));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    private OperationMode parseMode(byte[] packet) {
        return OperationMode.valueFromDeviceNotation(BleBytes.matchGroupFromBytes(statusPattern, 2, packet));
    }

    private Integer parseRecordCount(byte[] packet) {
        return Integer.valueOf(BleBytes.matchGroupFromBytes(statusPattern, 1, packet));
    }

    private Integer parseSignal(byte[] packet) {
        return Integer.valueOf(BleBytes.matchGroupFromBytes(voltagePattern, 2, packet));
    }

    private Integer parseStepCount(byte[] packet) {
        return Integer.valueOf(BleBytes.matchGroupFromBytes(stepsPattern, 1, packet));
    }

    @Override
    public Integer expectedCount() {
        return 5;
    }

    @Override
    public String processData(List<byte[]> data) {
        super.processData(data);

        DeviceSummary summary = new DeviceSummary();
        summary.setTodaysAccumulatedSteps(parseStepCount(data.get(0)));
        byte[] packet1 = data.get(1);
        summary.setRecordCount(parseRecordCount(packet1));
        summary.setOperationMode(parseMode(packet1));
        byte[] packet2 = data.get(2);
        summary.setBatteryLevel(parseVoltage(packet2));
        summary.setRssi(parseSignal(packet2));
        summary.setDate(parseDate(data.get(3)));
        // The fifth packet is passed through as text without any pattern check.
        summary.setLastNotificationReason(BleBytes.bytesToAsciiString(data.get(4)));
        getCallback().onStatus(summary);
        return null;
    }

    @Override
    public String toCommandString() {
        return "s";
    }

}
