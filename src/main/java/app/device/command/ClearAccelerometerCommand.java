/*
 * Boolean device command whose only own behavior is the command text "clrAcc"; the response is
 * handled by BooleanDeviceCommand.
 */
package app.device.command;

import device.command.BooleanDeviceCommand;
import device.command.VersionMatcher;

public class ClearAccelerometerCommand extends BooleanDeviceCommand {
    public ClearAccelerometerCommand(VersionMatcher versionMatcher) {
        super(versionMatcher);
    }

    @Override
    public String getCommand() {
        return "clrAcc";
    }
}
