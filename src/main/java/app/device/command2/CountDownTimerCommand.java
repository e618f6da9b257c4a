/*
 * Sends a countdown-timer setting and reads back two packets: the stored timer settings, then a
 * line with the minutes left and a timer status number. processData parses the first packet with
 * responsePattern into a Timer2 and the second with timerResponsePattern. It calls
 * onInvalidResponse and stops at the first packet that does not match. Otherwise it delivers the
 * timer, the minutes left and the status together through onCountDownTimerSet. The start time is
 * formatted in UTC.
 */
package app.device.command2;

import app.ble.codec.BleBytes;
import device.LeafConnectionListener;
import device.LeafDevice;

import com.fenrolor.leaf.model.CountDownTimerStatus;
import com.fenrolor.leaf.model.Timer2;
import com.fenrolor.leaf.model.VibratePattern;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class CountDownTimerCommand extends DeviceCommand {
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HHmm", Locale.US);
    /**
     * Settings echo, e.g. 07:30,0045,1,02,1: start hour and minute, countdown minutes, repeat
     * flag, vibrate pattern and enabled flag.
     */
    private static final Pattern responsePattern = Pattern.compile("(\\d{2})(?::)(\\d{2})(?:,)(\\d{4})(?:,)(\\d{1})(?:,)(\\d{2})(?:,)(\\d{1})");
    /**
     * Status line, e.g. 0012 min. left,(1): minutes left, then a timer number mapped through
     * CountDownTimerStatus.
     */
    private static final Pattern timerResponsePattern = Pattern.compile("(\\d{4})(?: min. left,\\()(\\d{1})(?:\\))");
    static {
        timeFormat.setTimeZone(BleBytes.UTC);
    }
    private Timer2 timer;

    private Timer2 parseTimer(byte[] packet) {
        if (!BleBytes.matchesBytes(responsePattern, packet)) {
            return null;
        }
        Integer hour = BleBytes.parseGroupAs(responsePattern, 1, packet, Integer.class);
        Integer minute = BleBytes.parseGroupAs(responsePattern, 2, packet, Integer.class);
        Time alarmTime = new Time(BleBytes.withTimeOfDay(new Date(), hour, minute).getTime());
        Integer countDownMinutes = BleBytes.parseGroupAs(responsePattern, 3, packet, Integer.class);
        Boolean repeat = BleBytes.isFlagSet(responsePattern, 4, packet);
        VibratePattern vibratePattern = VibratePattern.valueFromPatternNumber(BleBytes.parseGroupAs(responsePattern, 5, packet, Integer.class));
        Boolean enabled = BleBytes.isFlagSet(responsePattern, 6, packet);

        return new Timer2(alarmTime, countDownMinutes, repeat, vibratePattern, enabled);
    }

    /**
     * Private, so instances come only from the public constructor, which also sets timer;
     * toCommandString dereferences timer.
     */
    private CountDownTimerCommand(LeafDevice mDevice, LeafConnectionListener mCallback) {
        super(mDevice, mCallback);
    }

    @Override
    public Integer expectedCount() {
        return 2;
    }

    @Override
    public String processData(List<byte[]> data) throws IllegalArgumentException {
        super.processData(data);
        Timer2 timer = parseTimer(data.get(0));
        if (timer == null) {
            getCallback().onInvalidResponse();
            return null;
        }
        // Reached only when the first packet parsed; the second must match as well before anything
        // is reported.
        byte[] timerResponse = data.get(1);
        if (!BleBytes.matchesBytes(timerResponsePattern, timerResponse)) {
            getCallback().onInvalidResponse();
            return null;
        }
        Integer minutesLeft = BleBytes.parseGroupAs(timerResponsePattern, 1, timerResponse, Integer.class);
        CountDownTimerStatus timerStatus = CountDownTimerStatus.valueFromTimerNumber(BleBytes.parseGroupAs(timerResponsePattern, 2, timerResponse, Integer.class));
        getCallback().onCountDownTimerSet(timer, minutesLeft, timerStatus);
        return null;
    }

    @Override
    public String toCommandString() {
        // Example: start 07:30 UTC, 45 minutes, repeat on, pattern 2 and enabled gives
        // tmr073000451021.
        return String.format(Locale.US, "tmr%s%04d%d%02d%d",
                timeFormat.format(timer.getStartTime()),
                timer.getCountDownMinutes(),
                timer.getRepeat() ? 1 : 0,
                timer.getVibratePattern().getPatternNumber(),
                timer.getEnabled() ? 1 : 0);
    }

    public CountDownTimerCommand(LeafDevice mDevice, LeafConnectionListener mCallback, Timer2 timer) {
        this(mDevice, mCallback);
        this.timer = timer;
    }

}
