package app.device.command;

import com.fenrolor.leaf.model.DatedValues;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import device.command.DeviceCommand;
import device.command.VersionMatcher;
import errors.ResponseErrors;
import app.util.BinaryUtils;

public class IdleThresholdCommand extends DeviceCommand<DatedValues> {

    /**
     * For example "000030 min(minimum)".
     */
    private final static Pattern minimumPattern = Pattern.compile("(\\d{6})(?: min\\(minimum\\))");

    /**
     * Two-digit year, month and day, a comma, then hour:minute, read as UTC; no locale is given,
     * so the default locale applies.
     */
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd,HH:mm");
    /**
     * For example "000045 min".
     */
    private final static Pattern idlePattern = Pattern.compile("(\\d{6})(?: min)");

    static {
        dateFormat.setTimeZone(BinaryUtils.UTC);
    }

    private final int thresholdMinutes;

    public IdleThresholdCommand(VersionMatcher versionMatcher, int thresholdMinutes) {
        super(versionMatcher);
        this.thresholdMinutes = thresholdMinutes;
    }


    @Override
    public String getCommand() {
        // 30 gives "tbl000030".
        return String.format(Locale.US, "tbl%06d", thresholdMinutes);
    }


    @Override
    public int getResponseCount() {
        return 3;
    }

    @Override
    public String handleResponse(List<byte[]> rawData, ResultCallback<DatedValues> resultCallback) throws IllegalArgumentException {
        byte[] newMinutesThreshold = rawData.get(0);
        byte[] lastIdleDate = rawData.get(1);
        byte[] lastIdleLength = rawData.get(2);

        if(!BinaryUtils.matchesPattern(minimumPattern, newMinutesThreshold)) {
            throw ResponseErrors.invalidResponseName(BinaryUtils.asciiString(newMinutesThreshold), "enterMinutesThreshold");
        }

        if(!BinaryUtils.matchesPattern(idlePattern, lastIdleLength)) {
            throw ResponseErrors.invalidResponseName(BinaryUtils.asciiString(lastIdleLength), "lastIdleLengthInMinutes");
        }

        Date date;
        try {
            // DateFormat.parse(String) need not consume the whole text, so trailing characters
            // after the minutes are ignored; only text that cannot be parsed from its start
            // throws.
            date = dateFormat.parse(BinaryUtils.asciiString(lastIdleDate));
        } catch (ParseException e) {
            throw ResponseErrors.invalidResponseName(BinaryUtils.asciiString(lastIdleDate), "lastIdleDate");
        }
        // The DatedValues value order is threshold, date, then idle length.
        DatedValues datedValues = DatedValues.create(BinaryUtils.parseNumber(minimumPattern, 1, newMinutesThreshold, Integer.class),
                date,
                BinaryUtils.parseNumber(idlePattern, 1, lastIdleLength, Integer.class));
        resultCallback.onResult(datedValues);
        return null;
    }

}
