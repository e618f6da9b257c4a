package app.device.command2;

import app.ble.codec.BleBytes;
import device.LeafConnectionListener;
import device.LeafDevice;

import com.fenrolor.leaf.model.ResetReason;

import java.nio.ByteOrder;
import java.util.LinkedList;
import java.util.List;

/**
 * Reads the reset-reason log at 0x32c00: four packets, each a 4-byte address and then four
 * 4-byte big-endian reasons; four 0xFF bytes end the log.
 */
public class ResetReasonsCommand extends DeviceCommand {

    public ResetReasonsCommand(LeafDevice device, LeafConnectionListener callback) {
        super(device, callback);
    }

    @Override
    public Integer expectedCount() {
        return 4;
    }

    @Override
    public String processData(List<byte[]> data) throws IllegalArgumentException {
        super.processData(data);
        List<ResetReason> reasons = new LinkedList<>();
        outer:
        for (byte[] packet : data) {
            for (int offset = 4; offset + 4 <= packet.length; offset += 4) {
                if (BleBytes.allBytesEqual(packet, offset, 4, (byte) 0xFF)) {
                    break outer;
                }
                reasons.add(new ResetReason(BleBytes.readUnsignedInt(packet, offset, 4, ByteOrder.BIG_ENDIAN)));
            }
        }
        getCallback().onResetReasons(reasons);
        return null;
    }

    @Override
    public String toCommandString() {
        return "r0x00032c00";
    }

    /** The reset-reason log needs the same CS release as its clear (ResetCommand). */
    @Override
    public String getCsVersion() {
        return "CS10947f06";
    }
}
