/*
 * Sets the device clock. getCommand sends dt followed by the time as yyMMddHHmmss in UTC.
 * handleResponse parses the one-packet reply in the separated yy-MM-dd,HH:mm:ss layout and passes
 * it to the callback.
 */
package app.command;

import app.util.BinaryUtils;
import device.command.DeviceCommand;
import device.command.VersionMatcher;
import errors.ResponseErrors;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SetDateCommand  extends DeviceCommand<Date> {

    private final static SimpleDateFormat compactFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.US);
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd,HH:mm:ss");
    static {
        compactFormat.setTimeZone(BinaryUtils.UTC);
        dateFormat.setTimeZone(BinaryUtils.UTC);
    }

    private Date date = null;

    public SetDateCommand(VersionMatcher deviceVersion) {
        super(deviceVersion);
    }

    @Override
    public String handleResponse(List<byte[]> response, ResultCallback<Date> onResultCallback) throws IllegalArgumentException {
        Date date;
        String dateString = BinaryUtils.asciiString(response.get(0));
        try {
            // The parsed Date goes into a local variable that hides the field, so the field is
            // left untouched. Unparseable text is rethrown through ResponseErrors.wrap.
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            throw ResponseErrors.wrap(e);
        }
        onResultCallback.onResult(date);
        return null;
    }

    @Override
    public String getCommand() {
        // When the field is null, the current time at the moment the command text is built is
        // sent.
        Date theDate = date;
        if (theDate == null) {
            theDate = new Date();
        }
        return String.format("dt%s", compactFormat.format(theDate));
    }

    @Override
    public int getResponseCount() {
        return 1;
    }
}
