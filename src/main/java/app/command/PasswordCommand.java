/*
 * Sends the password as pw followed by the given text and sorts the single reply into success,
 * rejection or an unknown answer.
 */
package app.command;

import app.util.BinaryUtils;
import com.fenrolor.bluetooth.command.exceptions.UnauthorizedException;
import device.command.DeviceCommand;
import device.command.VersionMatcher;
import result.ActionResult;
import errors.ResponseErrors;

import java.util.List;
import java.util.regex.Pattern;

public class PasswordCommand extends DeviceCommand<ActionResult> {

    private final static Pattern sixDigitPattern = Pattern.compile("(\\d{6})");
    /**
     * Matches a rejection of the form Wrong!(NN/NN) and captures the two two-digit numbers inside
     * the parentheses.
     */
    private static final Pattern wrongPattern = Pattern.compile("(?:Wrong!\\()"+"(\\d{2})"+"(?:/)"+"(\\d{2})"+"(?:\\))");

    private final String password;

    public PasswordCommand(VersionMatcher deviceVersion, String password) {
        super(deviceVersion);
        this.password = password;
    }

    @Override
    public String handleResponse(List<byte[]> response, ResultCallback<ActionResult> onResultCallback) throws UnauthorizedException, IllegalArgumentException {
        byte[] responsePacket = response.get(0);

        // Six consecutive digits count as success and are tested first. The callback receives the
        // shared ActionResult.INSTANCE, not the digits.
        if (BinaryUtils.matchesPattern(sixDigitPattern, responsePacket)) {
            onResultCallback.onResult(ActionResult.INSTANCE);
        } else if (BinaryUtils.matchesPattern(wrongPattern, responsePacket)){
            // A rejection is thrown as UnauthorizedException carrying the reply text, so callers
            // can tell it apart from the generic invalid-response error below.
            throw new UnauthorizedException(String.format("Response '%s' is treated as marker for UnauthorizedException", BinaryUtils.asciiString(responsePacket)));
        } else {
            throw ResponseErrors.invalidResponseType(BinaryUtils.asciiString(responsePacket), getClass());
        }
        return null;
    }

    @Override
    public int getResponseCount() {
        return 1;
    }

    @Override
    public String getCommand() {
        return String.format("pw%s", password);
    }
}
