/*
 * Sends a password and records on the device object whether it was accepted, judged from the
 * single reply. A six-digit reply counts as accepted and the reply's own digits are saved. A
 * Wrong!(nn/nn) reply, or any other text, saves the sent password as rejected, and the latter also
 * calls onError. reportResult picks between onPasswordReported, which also passes the password,
 * and onPasswordResult.
 */
package app.device.command2;

import app.ble.codec.BleBytes;
import device.LeafConnectionListener;
import device.LeafDevice;

import java.util.List;
import java.util.regex.Pattern;

public class PasswordCommand extends DeviceCommand {

    private static final Pattern sixDigitPattern = Pattern.compile("(\\d{6})");
    /**
     * Only whether the reply matches is used; the two digit groups are never read.
     */
    private static final Pattern wrongPattern = Pattern.compile("(?:Wrong!\\()(\\d{2})(?:/)(\\d{2})(?:\\))");

    private String password;
    private final Boolean reportResult;

    public PasswordCommand(LeafDevice device, LeafConnectionListener callback, String password, Boolean reportResult) {
        super(device, callback);
        this.password = password;
        this.reportResult = reportResult;
    }

    @Override
    public Integer expectedCount() {
        return 1;
    }

    @Override
    public String processData(List<byte[]> data) throws IllegalArgumentException {
        super.processData(data);

        final byte[] response = data.get(0);

        if (BleBytes.matchesBytes(sixDigitPattern, response)) {
            final String pw = BleBytes.matchGroupFromBytes(sixDigitPattern, 1, response);
            getDevice().savePassword(true, pw);
            if (reportResult) {
                getCallback().onPasswordReported(true, pw);
            } else {
                getCallback().onPasswordResult(true);
            }
        } else if (BleBytes.matchesBytes(wrongPattern, response)) {
            getDevice().savePassword(false, password);
            if (reportResult) {
                getCallback().onPasswordReported(false, password);
            } else {
                getCallback().onPasswordResult(false);
            }
        } else {
            getDevice().savePassword(false, password);
            getCallback().onError();
        }

        return null;
    }

    @Override
    public String toCommandString() {
        // A null password is sent as pw000000; otherwise the stored text follows pw unchanged.
        return password == null ? String.format("pw%s", "000000") : String.format("pw%s", this.password);
    }

    /**
     * Replaces the password used by the next toCommandString and the value saved on a rejected
     * reply.
     */
    public void setPassword(String password) {
        this.password = password;
    }
}
