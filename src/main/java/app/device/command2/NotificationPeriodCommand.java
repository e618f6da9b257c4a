/*
 * Writes one notification period to the device and reports the period the device answers with.
 * toCommandString packs the period number, the start and end times as UTC HHmm and an enabled
 * digit. processData parses the single reply with periodPattern and calls onNotificationPeriod, or
 * onError when the reply does not match.
 */
package app.device.command2;

import app.ble.codec.BleBytes;
import com.fenrolor.leaf.model.NotificationPeriod;
import device.LeafConnectionListener;
import device.LeafDevice;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class NotificationPeriodCommand extends DeviceCommand {

    public NotificationPeriodCommand(LeafDevice device, LeafConnectionListener callback, NotificationPeriod period) {
        super(device, callback);
        this.period = period;
    }

    /**
     * One formatter is shared by every instance, and the static block below fixes it to UTC, so
     * the hours sent are UTC hours.
     */
    private static final SimpleDateFormat hhmmFormat = new SimpleDateFormat("HHmm", Locale.US);
    /**
     * Matches replies such as 2:07:30,22:15,1, read as period 2, start 07:30, end 22:15 and flag
     * 1; the period number is a single digit.
     */
    private static final Pattern periodPattern =
            Pattern.compile("(\\d{1})(?::)(\\d{2})(?::)(\\d{2})(?:,)(\\d{2})(?::)(\\d{2})(?:,)(\\d{1})");

    /**
     * UTC date formatter
     */
    static {
        hhmmFormat.setTimeZone(BleBytes.UTC);
    }

    private NotificationPeriod period;

    /**
     * Returns null when the reply does not match. The start and end hours and minutes are placed
     * on the current date by withTimeOfDay and wrapped as java.sql.Time.
     */
    private NotificationPeriod parsePeriod(byte[] data) {

        if (!BleBytes.matchesBytes(periodPattern, data)) {
            return null;
        }

        Integer periodNumber = BleBytes.parseGroupAs(periodPattern, 1, data, Integer.class);
        Integer startHr = BleBytes.parseGroupAs(periodPattern, 2, data, Integer.class);
        Integer startMin = BleBytes.parseGroupAs(periodPattern, 3, data, Integer.class);
        Date startDate = BleBytes.withTimeOfDay(new Date(), startHr, startMin);
        Time startTime = new Time(startDate.getTime());

        Integer endHr = BleBytes.parseGroupAs(periodPattern, 4, data, Integer.class);
        Integer endMin = BleBytes.parseGroupAs(periodPattern, 5, data, Integer.class);
        Date endDate = BleBytes.withTimeOfDay(new Date(), endHr, endMin);
        Time endTime = new Time(endDate.getTime());

        Boolean enabled = BleBytes.isFlagSet(periodPattern, 6, data);

        return new NotificationPeriod(periodNumber, startTime, endTime, enabled);
    }

    @Override
    public Integer expectedCount() {
        return 1;
    }

    @Override
    public String processData(List<byte[]> data) throws IllegalArgumentException {
        super.processData(data);

        final byte[] response = data.get(0);

        final NotificationPeriod parsed = parsePeriod(response);
        if (parsed == null) {
            getCallback().onError();
        } else {
            getCallback().onNotificationPeriod(parsed);
        }

        return null;
    }

    @Override
    public String toCommandString() {
        // Example: period 2 from 07:30 to 22:15 UTC, enabled, gives ntfprd2073022151.
        return String.format(Locale.US, "ntfprd%d%s%s%d",
                period.getPeriodNumber(),
                hhmmFormat.format(period.getStartTime()),
                hhmmFormat.format(period.getEndTime()),
                period.getEnabled() ? 1 : 0);
    }
}
