/*
 * Boolean device command whose only own behavior is the command text "clrTbl";
 * BooleanDeviceCommand handles the response.
 */
package app.device.command;

import device.command.BooleanDeviceCommand;
import device.command.VersionMatcher;

public class ClearTableCommand extends BooleanDeviceCommand {
    public ClearTableCommand(VersionMatcher versionMatcher) {
        super(versionMatcher);
    }

    @Override
    public String getCommand() {
        return "clrTbl";
    }
}
