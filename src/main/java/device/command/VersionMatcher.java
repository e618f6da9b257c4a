/*
 * Decides whether a version string meets a command's requirement.
 */
package device.command;

public interface VersionMatcher {
	boolean matches(String version);
}
