/*
 * Walks a fixed memory range from 0x00033000 up to 0x00033400 and reports each eight-byte sample
 * record to the listener as soon as it is decoded. Each packet starts with a four-byte big-endian
 * address, followed by records of five date bytes and a three-byte big-endian count. A record of
 * all 0xFF bytes ends the walk. processData returns a read command for 16 bytes past the last
 * packet's address, or null at the end marker or the range end.
 */
package app.device.command2;

import app.ble.codec.BleBytes;
import device.LeafConnectionListener;
import device.LeafDevice;

import java.nio.ByteOrder;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

import com.fenrolor.leaf.model.TimedCount2;

public class ReadSamplesCommand extends DeviceCommand {
    private static final Integer startAddress = 0x00033000;
    private static final Integer endAddress = 0x00033400;
    private final static Integer addressLength = 0x00000004;
    private static final Integer recordSize = 0x00000008;
    private boolean endReached = false;
    private Integer address;

    public ReadSamplesCommand(LeafDevice mDevice, LeafConnectionListener mCallback) {
        super(mDevice, mCallback);
    }

    @Override
    public Integer expectedCount() {
        return 4;
    }

    @Override
    public String processData(List<byte[]> data) {
        super.processData(data);
        outer:
        for (byte[] packet : data) {
            for (int i = addressLength; i < packet.length; i += recordSize) {
                // (byte) -1 is 0xFF; a record filled with it sets endReached and skips every
                // remaining packet in the batch.
                if (BleBytes.allBytesEqual(packet, i, recordSize, (byte) -1)) {
                    endReached = true;
                    break outer;
                }
                Date date = BleBytes.dateOf(
                        packet[i] & 0xFF,
                        packet[i + 1] & 0xFF,
                        packet[i + 2] & 0xFF,
                        packet[i + 3] & 0xFF,
                        packet[i + 4] & 0xFF);
                Integer value = BleBytes.readUnsignedInt(packet, i + 5, 3, ByteOrder.BIG_ENDIAN);
                TimedCount2 item = TimedCount2.create(new DateTime(date), value);
                getCallback().onSampleRecord(item);
            }
            address = BleBytes.readUnsignedInt(packet, 0, addressLength, ByteOrder.BIG_ENDIAN);
        }
        // Example: a last address of 0x000333F0 gives 0x00033400, which is not below endAddress,
        // so no further read is requested.
        Integer newAddress = address == null ? null : address + 16;
        if (!endReached && address != null && newAddress < endAddress) {
            return String.format("r0x%08X", newAddress);
        } else {
            return null;
        }
    }

    @Override
    public String toCommandString() {
        return String.format("r0x%08X", startAddress);
    }

}
