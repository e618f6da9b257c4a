/*
 * Boolean device command whose only own behavior is the command text "clrRec";
 * BooleanDeviceCommand handles the response.
 */
package app.device.command;

import device.command.BooleanDeviceCommand;
import device.command.VersionMatcher;

public class ClearRecordCommand extends BooleanDeviceCommand {
    public ClearRecordCommand(VersionMatcher versionMatcher) {
        super(versionMatcher);
    }

    @Override
    public String getCommand() {
        return "clrRec";
    }
}
