/*
 * Boolean device command whose only own behavior is the command text "rstreasE";
 * BooleanDeviceCommand handles the response.
 */
package app.device.command;

import device.command.BooleanDeviceCommand;
import device.command.VersionMatcher;

public class ResetStepsCommand extends BooleanDeviceCommand {
    public ResetStepsCommand(VersionMatcher versionMatcher) {
        super(versionMatcher);
    }

    @Override
    public String getCommand() {
        return "rstreasE";
    }
}
