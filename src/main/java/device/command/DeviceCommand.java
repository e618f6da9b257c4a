/*
 * Base for device commands: matchesVersion defers to the VersionMatcher given at construction, and
 * subclasses supply the command text, the expected response count and a handler that passes a
 * typed result to a ResultCallback.
 */
package device.command;

import java.util.List;

public abstract class DeviceCommand<T> {
	private final VersionMatcher validator;
	
	public DeviceCommand(VersionMatcher validator) {
		this.validator = validator;
	}
	
	public boolean matchesVersion(String version) {
		return validator.matches(version);
	}
	
	public abstract int getResponseCount();
	public abstract String getCommand();
	
	public abstract String handleResponse(List<byte[]> responses, ResultCallback<T> resultCallback);
	
	public interface ResultCallback<T> {
		public void onResult(T result);
	}
}
