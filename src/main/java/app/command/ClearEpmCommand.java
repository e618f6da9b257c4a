/*
 * Sends the fixed text clrEpm; its reply is handled by the logic inherited from
 * BooleanDeviceCommand.
 */
package app.command;

import device.command.BooleanDeviceCommand;
import device.command.VersionMatcher;

public class ClearEpmCommand extends BooleanDeviceCommand {

    public ClearEpmCommand(VersionMatcher deviceVersion) {
        super(deviceVersion);
    }

    @Override
    public String getCommand() {
        return "clrEpm";
    }
}
