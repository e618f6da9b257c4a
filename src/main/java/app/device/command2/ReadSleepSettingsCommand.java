/*
 * Reads the passive-detection settings with the bare slpset command. It expects two notifications,
 * a settings line and a usage line. The parent validates both before any parsing, and the parsed
 * settings plus the used-from and used-to numbers go to onSleepSettings.
 */
package app.device.command2;

import com.fenrolor.leaf.model.PassiveDetectionSettings;
import device.LeafConnectionListener;
import device.LeafDevice;

import java.util.List;

public class ReadSleepSettingsCommand extends SleepSettingsCommand {

    public ReadSleepSettingsCommand(LeafDevice device, LeafConnectionListener callback) {
        super(device, callback);
    }

    @Override
    public Integer expectedCount() {
        return 2;
    }

    @Override
    public String processData(List<byte[]> data) throws IllegalArgumentException {
        super.processData(data);

        PassiveDetectionSettings settings = parseSettings(data);
        Integer from = getUsedFrom(data);
        Integer to = getUsedTo(data);
        getCallback().onSleepSettings(settings, from, to);

        return null;
    }

    @Override
    public String toCommandString() {
        return "slpset";
    }
}
