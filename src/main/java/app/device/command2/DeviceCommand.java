package app.device.command2;

import app.ble.codec.BleBytes;
import com.fenrolor.leaf.util.LeafCommandDeQueue;
import device.LeafConnectionListener;
import device.LeafDevice;
import lombok.Getter;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Base for one request and reply exchange: a subclass supplies the command text and parses exactly
 * expectedCount() notifications from the device.
 */
public abstract class DeviceCommand {

    @Getter
    private final LeafDevice device;

    @Getter
    private final LeafConnectionListener callback;

    public DeviceCommand(LeafDevice device, LeafConnectionListener callback) {
        this.device = device;
        this.callback = callback;
    }

    protected LeafCommandDeQueue getQueue() {
        // Returns null when the command was built without a device.
        return device == null ? null : device.getQueue();
    }

    /**
     *
     * @return Expected number of notifications to process.
     */
    public abstract Integer expectedCount();

    /**
     * This method takes a list of notifications and processes it.
     * Number of notifications should match {@link #expectedCount()}.
     * @return follow-up command string, or null
     * @throws IllegalArgumentException if the number of notifications is not the expected one
     */
    public String processData(List<byte[]> data) throws IllegalArgumentException {
        // Subclasses call this first, so the data.get(i) calls that follow stay within range.
        if (data.size() != expectedCount()) {
            throw new IllegalArgumentException("Size of data passed to processData is not what is expected.");
        }
        // Null here means no follow-up command.
        return null;
    }

    /**
     * Returns the command string containing the command.
     */
    public abstract String toCommandString();

    /**
     * Returns the minimum protocol version that is required for this command.
     * Commands that require other minimum versions can override this if needed.
     */
    public String getVersion() { return "1.181015370"; }

    public String getCsVersion() { return "CS10947d07"; }

    public String getHrVersion() { return "HR-1.210308303"; }

    /**
     * The prefix picks which counter is compared: "HR" build, "CS" release, otherwise protocol.
     * Returns true when this command's minimum is at or below the given version.
     */
    public boolean isNotNewerThan(String version) {

        if (version.startsWith("HR")) {
            // Compare HR chip build version
            return BleBytes.compareBuildVersions(getHrVersion(), version) <= 0;
        }

        if (version.startsWith("CS")) {
            // Compare CS build version
            return BleBytes.compareReleaseVersions(getCsVersion(), version) <= 0;
        }

        // Compare protocol version (default)
        return BleBytes.compareProtocolVersions(getVersion(), version) <= 0;
    }

    /**
     * Acknowledgement reply shared by several subclasses.
     */
    static final Pattern okPattern = Pattern.compile("OK!");

}
