/*
 * Reads one table entry by number and reports its count, date and minutes. The command is tbl with
 * the id zero-padded to six digits. The three reply notifications must be a six-digit count
 * followed by min(minimum), a yy-MM-dd,HH:mm date read as UTC, and a six-digit minutes value
 * followed by min.
 */
package app.device.command2;

import app.ble.codec.BleBytes;
import device.LeafConnectionListener;
import device.LeafDevice;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class TableCommand extends DeviceCommand {

    public TableCommand(LeafDevice device, LeafConnectionListener callback, Integer tableId) {
        super(device, callback);
        this.tableId = tableId;
    }

    private static final Pattern minimumPattern = Pattern.compile("(\\d{6})(?: min\\(minimum\\))");
    /**
     * A shared static formatter, set to UTC in the static block.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd,HH:mm");
    private static final Pattern minPattern = Pattern.compile("(\\d{6})(?: min)");

    static {
        dateFormat.setTimeZone(BleBytes.UTC);
    }

    private final Integer tableId;

    @Override
    public Integer expectedCount() {
        return 3;
    }

    @Override
    public String processData(List<byte[]> data) throws IllegalArgumentException {
        super.processData(data);

        final byte[] reponse1 = data.get(0);
        final byte[] reponse2 = data.get(1);
        final byte[] reponse3 = data.get(2);

        // Only the first and third notifications are checked against patterns. The date line is
        // checked by parsing it, and a parse failure prints the stack trace and calls onError.
        if (BleBytes.matchesBytes(minimumPattern, reponse1) &&
                BleBytes.matchesBytes(minPattern, reponse3)) {

            Date d;
            try {
                 d = dateFormat.parse(BleBytes.bytesToAsciiString(reponse2));
            } catch (ParseException ex) {
                ex.printStackTrace();
                getCallback().onError();
                return null;
            }

            Integer number = BleBytes.parseGroupAs(minimumPattern, 1, reponse1, Integer.class);
            Integer minutes = BleBytes.parseGroupAs(minPattern, 1, reponse3, Integer.class);
            getCallback().onTableRead(number, d, minutes);
            return null;
        } else {
            getCallback().onError();
            return null;
        }
    }

    @Override
    public String toCommandString() {
        // Example: table 42 gives tbl000042.
        return String.format(Locale.US, "tbl%06d", this.tableId);
    }


}
