/*
 * Boolean device command whose only own behavior is the command text "clrSlp";
 * BooleanDeviceCommand handles the response.
 */
package app.device.command;

import device.command.BooleanDeviceCommand;
import device.command.VersionMatcher;

public class ClearSleepCommand extends BooleanDeviceCommand {
    public ClearSleepCommand(VersionMatcher versionMatcher) {
        super(versionMatcher);
    }

    @Override
    public String getCommand() {
        return "clrSlp";
    }
}
