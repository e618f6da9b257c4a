/*
 * Asks the device for its clock with the fixed text dt and parses the single ASCII reply into a
 * Date, read as UTC, for the callback.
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

public class GetDateCommand  extends DeviceCommand<Date> {

    /**
     * One formatter is shared by every instance. The static block sets UTC before any parse, so
     * the reply is not shifted by the default time zone.
     */
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd,HH:mm:ss");
    static {
        dateFormat.setTimeZone(BinaryUtils.UTC);
    }

    public GetDateCommand(VersionMatcher deviceVersion) {
        super(deviceVersion);
    }

    @Override
    public String handleResponse(List<byte[]> response, ResultCallback<Date> onResultCallback) throws IllegalArgumentException {
        Date date;
        String dateString = BinaryUtils.asciiString(response.get(0));
        try {
            // Text that the pattern cannot parse raises ParseException. It is rethrown through
            // ResponseErrors.wrap, so the callback is not called.
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            throw ResponseErrors.wrap(e);
        }
        onResultCallback.onResult(date);
        return null;
    }

    @Override
    public int getResponseCount() {
        return 1;
    }

    @Override
    public String getCommand() {
        return "dt";
    }
}
