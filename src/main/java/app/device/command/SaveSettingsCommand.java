/*
 * Sends the fixed "saveSet" command; reply handling and response count are inherited from
 * BooleanDeviceCommand.
 */
package app.device.command;

import device.command.BooleanDeviceCommand;
import device.command.VersionMatcher;

public class SaveSettingsCommand extends BooleanDeviceCommand {

    public SaveSettingsCommand(VersionMatcher versionMatcher) {
        super(versionMatcher);
    }

    @Override
    public String getCommand() {
        return "saveSet";
    }

}
