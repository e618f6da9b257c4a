/*
 * Writes three advertising settings as an adv command and reports the device's echo of them. The
 * constructor rejects out-of-range values before a command exists, so toCommandString always fits
 * each value into its fixed-width field. processData parses the comma-separated reply. On a
 * mismatch it both signals onInvalidResponse and throws.
 */
package app.device.command2;

import app.ble.codec.BleBytes;
import device.LeafConnectionListener;
import device.LeafDevice;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class PassiveDetectionSettingsCommand extends DeviceCommand {
    /**
     * Reply such as 0100,0030,05: interval, timeout and auto interval.
     */
    private final static Pattern responsePattern = Pattern.compile("(\\d{4})(?:,)(\\d{4})(?:,)(\\d{2})");
    private final Integer advertisingInterval;
    private final Integer advertisingTimeout;
    private final Integer autoAdvertisingInterval;

    public PassiveDetectionSettingsCommand(LeafDevice mDevice,
                                           LeafConnectionListener mCallback,
                                           Integer advertisingInterval,
                                           Integer advertisingTimeout,
                                           Integer autoAdvertisingInterval) throws IllegalArgumentException {
        super(mDevice, mCallback);

        // The upper bounds match the field widths: four digits for interval and timeout, two for
        // the auto interval. A null argument fails on unboxing with NullPointerException.
        if ((advertisingInterval < 32) || (9999 < advertisingInterval)) {
            throw new IllegalArgumentException("Advertising interval must be between 32 and 9999");
        }
        if ((advertisingTimeout < 0) || (9999 < advertisingTimeout)) {
            throw new IllegalArgumentException("Advertising timeout must be between 0 and 9999");
        }
        if ((autoAdvertisingInterval < 0) || (30 < autoAdvertisingInterval)) {
            throw new IllegalArgumentException("Auto advertising interval must be between 0 and 30");
        }

        this.advertisingInterval = advertisingInterval;
        this.advertisingTimeout = advertisingTimeout;
        this.autoAdvertisingInterval = autoAdvertisingInterval;
    }

    @Override
    public Integer expectedCount() {
        return 1;
    }

    @Override
    public String processData(List<byte[]> data) throws IllegalArgumentException {
        super.processData(data);

        byte[] packet = data.get(0);
        if (!BleBytes.matchesBytes(responsePattern, packet)) {
            // The listener is notified before the throw, so a caller sees both the callback and
            // the IllegalArgumentException.
            getCallback().onInvalidResponse();
            throw new IllegalArgumentException("Response for processing PassiveDetectionSettings in not valid.");
        }

        Integer advertisingInterval = BleBytes.parseGroupAs(responsePattern, 1, packet, Integer.class);
        Integer advertisingTimeout = BleBytes.parseGroupAs(responsePattern, 2, packet, Integer.class);
        Integer autoAdvertisingInterval = BleBytes.parseGroupAs(responsePattern, 3, packet, Integer.class);

        getCallback().onPassiveDetectionSettings(advertisingInterval, advertisingTimeout, autoAdvertisingInterval);
        return null;
    }

    @Override
    public String toCommandString() {
        // Example: 100, 30 and 5 give adv0100003005.
        return String.format(Locale.US, "adv%04d%04d%02d", this.advertisingInterval, this.advertisingTimeout,
                this.autoAdvertisingInterval);
    }

}
