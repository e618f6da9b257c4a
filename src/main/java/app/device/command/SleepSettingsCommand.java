/*
 * Queries sleep passive-detection settings with "slpset". Once the parent has checked both reply
 * lines, it builds a PassiveDetection from the four thresholds and the used current and total
 * counts.
 */
package app.device.command;

import com.fenrolor.leaf.model.PassiveDetection;
import com.fenrolor.leaf.model.PassiveDetectionSettings;

import java.util.List;

import device.command.VersionMatcher;

public class SleepSettingsCommand extends AbstractUsedSetCommand {

    public SleepSettingsCommand(VersionMatcher versionMatcher) {
        super(versionMatcher);
    }

    @Override
    public String getCommand() {
        return "slpset";
    }

    @Override
    public String handleResponse(List<byte[]> rawData, ResultCallback<PassiveDetection> resultCallback) throws IllegalArgumentException {
        // Must run first: it throws on a mismatched reply before any parsing, and its null return
        // is ignored.
        super.handleResponse(rawData, resultCallback);
        PassiveDetectionSettings settings = parseSettings(rawData);
        Integer used = parseUsedCurrent(rawData);
        Integer total = parseUsedTotal(rawData);
        resultCallback.onResult(PassiveDetection.create(settings, used, total));
        return null;
    }

}
