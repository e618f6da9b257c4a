/*
 * Sets the device clock with a dt command and reports the clock value the device sends back. The
 * outgoing time uses the compact yyMMddHHmmss form and the reply uses the punctuated
 * yy-MM-dd,HH:mm:ss form. Both are read and written in UTC.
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

public class DateTimeCommand extends DeviceCommand {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.US);
    private static final SimpleDateFormat textDateFormat = new SimpleDateFormat("yy-MM-dd,HH:mm:ss");
    static {
        dateFormat.setTimeZone(BleBytes.UTC);
        textDateFormat.setTimeZone(BleBytes.UTC);
    }
    private Date date;

    private DateTimeCommand(LeafDevice mDevice, LeafConnectionListener mCallback) {
        super(mDevice, mCallback);
    }

    @Override
    public Integer expectedCount() {
        return 1;
    }

    @Override
    public String processData(List<byte[]> data) {
        super.processData(data);
        String date = BleBytes.bytesToAsciiString(data.get(0));
        try {
            // A reply that does not parse is reported through onInvalidResponse rather than
            // thrown; the method returns null either way.
            Date deviceDate = textDateFormat.parse(date);
            getCallback().onDateTime(deviceDate);
        } catch (ParseException e) {
            e.printStackTrace();
            getCallback().onInvalidResponse();
        }
        return null;
    }

    @Override
    public String toCommandString() {
            // send current time if no time provided
            Date commandTime = date == null ? new Date() : date;

            // Sends dt followed by twelve digits of UTC time.
            return String.format("dt%s", dateFormat.format(commandTime));
    }

    /**
     * A null date makes toCommandString send the moment the command text is built, not the
     * construction time.
     */
    public DateTimeCommand(LeafDevice mDevice, LeafConnectionListener mCallback, Date date) {
        this(mDevice, mCallback);
        this.date = date;
    }

}
