/*
 * Writes passive-detection settings with slpset and reports the settings and usage numbers the
 * device answers with, which the parent validates first.
 */
package app.device.command2;

import com.fenrolor.leaf.model.PassiveDetectionSettings;
import device.LeafConnectionListener;
import device.LeafDevice;

import java.util.List;
import java.util.Locale;

public class WriteSleepSettingsCommand extends SleepSettingsCommand {

    private final PassiveDetectionSettings settings;

    public WriteSleepSettingsCommand(LeafDevice device, LeafConnectionListener callback, PassiveDetectionSettings settings ) {
        super(device, callback);
        this.settings = settings;
    }

    @Override
    public Integer expectedCount() {
        return 2;
    }

    @Override
    public String processData(List<byte[]> data) throws IllegalArgumentException {
        super.processData(data);

        // These values come from the device's reply, not from the settings that were sent.
        PassiveDetectionSettings written = parseSettings(data);
        Integer from = getUsedFrom(data);
        Integer to = getUsedTo(data);
        getCallback().onSleepSettingsWritten(written, from, to);

        return null;
    }

    @Override
    public String toCommandString() {
        // The fields go out as three-digit values in the order enter steps, enter minutes, exit
        // movements, exit minutes, so 10, 15, 5 and 30 give slpset010015005030.
        return String.format(Locale.US, "slpset%03d%03d%03d%03d",
                settings.getEnterThresholdSteps(),
                settings.getEnterThresholdMinutes(),
                settings.getExitThresholdMovements(),
                settings.getExitThresholdMinutes() );
    }


}
