/*
 * Sends the four sleep-detection thresholds to the device and reports what the device returns.
 * getCommand zero-pads each threshold to three digits after "slpset". handleResponse lets the
 * parent class handle the reply first. It then combines the parsed settings with the current and
 * total used-set counts into a PassiveDetection for the callback.
 */
package app.device.command;

import com.fenrolor.leaf.model.PassiveDetection;
import com.fenrolor.leaf.model.PassiveDetectionSettings;
import device.command.VersionMatcher;

import java.util.List;
import java.util.Locale;

public class SleepSettingsCommand2 extends AbstractUsedSetCommand {

    private final PassiveDetectionSettings settings;

    public SleepSettingsCommand2(VersionMatcher versionMatcher, PassiveDetectionSettings settings) {
        super(versionMatcher);
        this.settings = settings;
    }

    @Override
    public String getCommand() {
        // Each %03d pads to at least three digits but doesn't shorten longer numbers. For example,
        // 50, 10, 3 and 5 give "slpset050010003005".
        return String.format(Locale.US, "slpset%03d%03d%03d%03d",
                settings.getEnterThresholdSteps(),
                settings.getEnterThresholdMinutes(),
                settings.getExitThresholdMovements(),
                settings.getExitThresholdMinutes());
    }

    @Override
    public String handleResponse(List<byte[]> data,
            ResultCallback<PassiveDetection> callback) throws IllegalArgumentException {
        super.handleResponse(data, callback);

        // This local holds the settings parsed from the reply, not the field that was sent,
        // because it hides the field of the same name.
        PassiveDetectionSettings settings = parseSettings(data);
        Integer usedSetsCurrent = parseUsedCurrent(data);
        Integer usedSetsTotal = parseUsedTotal(data);

        callback.onResult(PassiveDetection.create(settings, usedSetsCurrent, usedSetsTotal));
        return null;
    }
}
