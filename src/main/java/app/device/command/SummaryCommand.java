/*
 * Sends "s" and reads a five-line status reply into a DeviceSummary. The lines are: steps today;
 * record count and mode notation; millivolts (stored as battery level) and signal strength; device
 * date and time; and the raw text of the last notification reason. No line is checked with
 * matchesPattern first, so bad input surfaces from the helpers themselves. Only the date line
 * wraps its ParseException via ResponseErrors.
 */
package app.device.command;

import com.fenrolor.leaf.model.DeviceSummary;
import com.fenrolor.leaf.model.OperationMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import device.command.DeviceCommand;
import device.command.VersionMatcher;
import errors.ResponseErrors;
import app.util.BinaryUtils;

public class SummaryCommand extends DeviceCommand<DeviceSummary> {

    /**
     * For example "001234 steps (Today)".
     */
    private static final Pattern stepsPattern = Pattern.compile("(\\d{6})(?: steps \\(Today\\))");
    /**
     * Two-digit record count, then " Rec, " and a four-character mode notation.
     */
    private static final Pattern recPattern = Pattern.compile("(\\d{2})(?: Rec, )(\\w{4})");
    /**
     * For example "3700mV,-065dbm". Group 2 allows an optional sign, and Integer.valueOf turns
     * "-065" into -65.
     */
    private static final Pattern voltagePattern = Pattern.compile("(\\d{4})(?:mV,)([\\+-]?\\d{3})(?:dbm)");

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd,HH:mm:ss");

    static {
        dateFormat.setTimeZone(BinaryUtils.UTC);
    }


    public SummaryCommand(VersionMatcher versionMatcher) {
        super(versionMatcher);
    }

    @Override
    public String getCommand() {
        return "s";
    }

    @Override
    public int getResponseCount() {
        return 5;
    }

    private Integer parseVoltage(byte[] data) {
        return Integer.valueOf(BinaryUtils.extractGroupFromBytes(voltagePattern, 1, data));
    }

    private Date parseDate(byte[] data) {
        String dateString = BinaryUtils.asciiString(data);
        // Drops the last two characters before parsing, so a line shorter than two characters
        // throws an index error.
        String withoutCrlf = dateString.substring(0, dateString.length() - 2);
        Date date;
        try {
            date = dateFormat.parse(withoutCrlf);
        } catch (ParseException e) {
            throw ResponseErrors.wrap(e);
        }
        return date;
    }

    private OperationMode parseMode(byte[] data) {
        String mode = BinaryUtils.extractGroupFromBytes(recPattern, 2, data);
        return OperationMode.valueFromDeviceNotation(mode);
    }

    private Integer parseRecCount(byte[] data) {
        return Integer.valueOf(BinaryUtils.extractGroupFromBytes(recPattern, 1, data));
    }

    private Integer parseRssi(byte[] data) {
        return Integer.valueOf(BinaryUtils.extractGroupFromBytes(voltagePattern, 2, data));
    }

    private Integer parseStepsToday(byte[] data) {
        return Integer.valueOf(BinaryUtils.extractGroupFromBytes(stepsPattern, 1, data));
    }

    @Override
    public String handleResponse(List<byte[]> rawData, ResultCallback<DeviceSummary> resultCallback) throws RuntimeException {
        DeviceSummary summary = new DeviceSummary();

        byte[] steps_today = rawData.get(0);
        summary.setTodaysAccumulatedSteps(parseStepsToday(steps_today));

        byte[] last_notice_date = rawData.get(1);
        summary.setRecordCount(parseRecCount(last_notice_date));
        summary.setOperationMode(parseMode(last_notice_date));

        byte[] rssi = rawData.get(2);
        // The millivolt reading is stored as the battery level as it is, with no conversion.
        summary.setBatteryLevel(parseVoltage(rssi));
        summary.setRssi(parseRssi(rssi));

        summary.setDate(parseDate(rawData.get(3)));
        // Kept as raw text without parsing.
        summary.setLastNotificationReason(BinaryUtils.asciiString(rawData.get(4)));

        resultCallback.onResult(summary);
        return null;
    }


}
