/*
 * Writes a sleep-detection period and reports the period the device answers with. toCommandString
 * sends slpprd with the period number, the start and end times as UTC HHmm and an enabled digit.
 * processData parses the single reply and calls onSleepPeriod, or onError when parsing yields
 * null.
 */
package app.device.command2;

import app.ble.codec.BleBytes;
import com.fenrolor.leaf.model.SleepDetectionPeriod;
import device.LeafConnectionListener;
import device.LeafDevice;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class SleepPeriodCommand extends DeviceCommand {


    public SleepPeriodCommand(LeafDevice device, LeafConnectionListener callback, SleepDetectionPeriod period) {
        super(device, callback);
        this.period = period;
    }

    /**
     * Shared by all instances and set to UTC in the static block, so detection times are sent as
     * UTC hours and minutes.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HHmm", Locale.US);
    /**
     * Matches replies such as 1:23:00,06:30,1, read as period 1, start 23:00, end 06:30 and the
     * flag in group 6.
     */
    private static final Pattern periodPattern =
            Pattern.compile("(\\d{1})(?::)(\\d{2})(?::)(\\d{2})(?:,)(\\d{2})(?::)(\\d{2})(?:,)(\\d{1})");

    static {
        timeFormat.setTimeZone(BleBytes.UTC);
    }

    private final SleepDetectionPeriod period;

    /**
     * Each group is read as text and converted with Integer.valueOf, and the pattern puts only
     * digits there. The times are set on the current date by withTimeOfDay and held as
     * java.sql.Time; a reply that does not match yields null.
     */
    private static SleepDetectionPeriod parsePeriod(byte[] data) {

        if (!BleBytes.matchesBytes(periodPattern, data)) {
            return null;
        }

        Integer periodNumber = Integer.valueOf(BleBytes.matchGroupFromBytes(periodPattern, 1, data));

        Integer startHr = Integer.valueOf(BleBytes.matchGroupFromBytes(periodPattern, 2, data));
        Integer startMin = Integer.valueOf(BleBytes.matchGroupFromBytes(periodPattern, 3, data));
        Date startDate = BleBytes.withTimeOfDay(new Date(), startHr, startMin);
        Time startTime = new Time(startDate.getTime());

        Integer endHr = Integer.valueOf(BleBytes.matchGroupFromBytes(periodPattern, 4, data));
        Integer endMin = Integer.valueOf(BleBytes.matchGroupFromBytes(periodPattern, 5, data));
        Date endDate = BleBytes.withTimeOfDay(new Date(), endHr, endMin);
        Time endTime = new Time(endDate.getTime());

        Boolean enabled = BleBytes.isFlagSet(periodPattern, 6, data);

        return new SleepDetectionPeriod(periodNumber, startTime, endTime, enabled);
    }

    @Override
    public Integer expectedCount() {
        return 1;
    }

    @Override
    public String processData(List<byte[]> data) throws IllegalArgumentException {
        super.processData(data);

        final byte[] response = data.get(0);

        final SleepDetectionPeriod parsed = parsePeriod(response);
        if (parsed == null) {
            getCallback().onError();
        } else {
            getCallback().onSleepPeriod(parsed);
        }

        return null;
    }

    @Override
    public String toCommandString() {
        String startTime = timeFormat.format(period.getStartDetection());
        String endTime = timeFormat.format(period.getEndDetection());
        Integer enabled = period.getEnabled() ? 1 : 0;
        // Example: period 1 from 23:00 to 06:30 UTC, enabled, gives slpprd1230006301.
        return String.format(Locale.US, "slpprd%d%s%s%d", period.getPeriodNumber(), startTime, endTime, enabled);
    }
}
