/*
 * Reads one block of step history from device memory in batches of four packets, each starting
 * with a four-byte big-endian address. The first packet of the first batch carries the start date
 * and time and the record count. The next carries the data length that sizes buffer. Later packets
 * are copied into buffer after their address prefix. While buffer is not full, processData returns
 * the next read command; once it is full, it expands the bytes into per-minute counts and reports
 * a StepHistory.
 */
package app.device.command2;

import app.ble.codec.BleBytes;
import device.LeafConnectionListener;
import device.LeafDevice;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

import com.fenrolor.leaf.model.StepHistory;
import com.fenrolor.leaf.model.TimedCount;

public class ReadHistoryCommand extends DeviceCommand {
    /**
     * Block n is read from flashBase + blockSize * (n - 1): block 1 at 0x00033400, block 2 at
     * 0x00033C00.
     */
    private final static Integer flashBase =     0x00033400;
    private final static Integer blockSize =     0x00000800;
    private final static Integer headerSize =    0x0000000E;
    private final static Integer prefixLength = 0x00000004;
    private byte[] buffer = null;
    /**
     * bufferPosition, startDate, recordCount and elapsedMinutes persist across processData calls,
     * so one instance serves one read sequence.
     */
    private Integer bufferPosition = 0x00000000;
    private Integer baseAddress;
    private Integer recordCount;
    private Date startDate;
    private Integer blockIndex;
    private Integer elapsedMinutes = 0x00000000;

    public ReadHistoryCommand(LeafDevice mDevice, LeafConnectionListener mCallback, Integer blockIndex) {
        super(mDevice, mCallback);
        this.blockIndex = blockIndex;
    }

    /**
     * True when the length value equals four 0xFF bytes read as a little-endian unsigned int;
     * processData then ends without any callback.
     */
    private boolean isEndMarker(int page) {
        byte[] endMarker = new byte[] {(byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF};
        return page == BleBytes.readWholeUnsignedInt(endMarker, ByteOrder.LITTLE_ENDIAN);
    }

    @Override
    public Integer expectedCount() {
        return 4;
    }

    @Override
    public String processData(List<byte[]> data) {
        super.processData(data);
        for (int i = 0; i < data.size(); i++) {
            byte[] packet = data.get(i);
            if (buffer != null) {
                // Copying skips the four-byte address prefix and stops at the buffer's length, so
                // surplus bytes in the last packet are ignored.
                for (int j = prefixLength; j < packet.length; j++) {
                    if (bufferPosition >= buffer.length) {
                        break;
                    }
                    buffer[bufferPosition] = packet[j];
                    bufferPosition++;
                }
            } else if (i == 0) {
                // Header bytes after the prefix: offsets 1 to 3 hold year, month and day, 5 to 7
                // hold hour, minute and second, and 8 to 11 hold the record count.
                int year = packet[prefixLength + 1] & 0xFF;
                int month = packet[prefixLength + 2] & 0xFF;
                int day = packet[prefixLength + 3] & 0xFF;
                int hour = packet[prefixLength + 5] & 0xFF;
                int minute = packet[prefixLength + 6] & 0xFF;
                int second= packet[prefixLength + 7] & 0xFF;
                // Counts are positioned by minutes since midnight; 08:15 gives 8 * 60 + 15 = 495.
                elapsedMinutes = hour * 60 + minute;
                startDate = BleBytes.dateTimeOf(year, month, day, hour, minute, second);
                recordCount = BleBytes.readUnsignedInt(packet, prefixLength + 8, 4, ByteOrder.LITTLE_ENDIAN);
            } else {
                Integer length = BleBytes.readUnsignedInt(packet, prefixLength + 12, 4, ByteOrder.LITTLE_ENDIAN);
                if (isEndMarker(length)) {
                    return null;
                } else if (length < 0 || length > blockSize) {
                    getCallback().onInvalidResponse();
                    return null;
                } else {
                    buffer = new byte[length];
                    bufferPosition = 0x00000000;
                }
            }
            // The address of the last packet handled is kept, and the next read starts 16 bytes
            // past it.
            baseAddress = BleBytes.readUnsignedInt(packet, 0, prefixLength, ByteOrder.BIG_ENDIAN);
        }
        if (bufferPosition < buffer.length) {
            // Example: a last packet at 0x00033430 gives r0x00033440.
            return String.format("r0x%08X", baseAddress + 16);
        } else {
            List<TimedCount> result = new ArrayList<>();
            Date hourStart = startDate;
            for (byte value : buffer) {
                int realValue = value & 0xFF;
                // Bytes 0 to 200 are one minute's count each, and each advances the minute by one.
                if (realValue <= 200) {
                    Date last = BleBytes.addMinutesAtHourStart(hourStart, elapsedMinutes);
                    result.add(TimedCount.of(new DateTime(last), realValue));
                    elapsedMinutes++;
                } else {
                    // values above 200 skip (value - 200) minutes
                    elapsedMinutes += realValue - 200;
                }
            }
            StepHistory stepHistory = StepHistory.of(new DateTime(startDate), recordCount, result);
            getCallback().onStepHistory(stepHistory);
            return null;
        }
    }

    @Override
    public String toCommandString() {
        return String.format("r0x%08X", flashBase + blockSize * (blockIndex - 1));
    }

}
