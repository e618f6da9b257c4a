/*
 * Base for commands answered by one payload: handleResponse passes true to the callback when
 * BinaryUtils.matchesPattern accepts that payload against okPattern, otherwise false, and returns
 * null.
 */
package device.command;

import app.util.BinaryUtils;

import java.util.List;
import java.util.regex.Pattern;

public abstract class BooleanDeviceCommand extends DeviceCommand<Boolean> {
	public static final Pattern okPattern = Pattern.compile("OK!");
	
	public BooleanDeviceCommand(VersionMatcher validator) {
		super(validator);
	}

	@Override
	public String handleResponse(List<byte[]> responses, ResultCallback<Boolean> resultCallback) {
		// Only index 0 is read, in line with getResponseCount returning 1.
		byte[] payload = responses.get(0);
		resultCallback.onResult(BinaryUtils.matchesPattern(okPattern, payload));
		return null;
	}

	@Override
	public int getResponseCount() {
		return 1;
	}
}
