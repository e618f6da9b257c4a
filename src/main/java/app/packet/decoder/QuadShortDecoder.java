/*
 * Reads four two-byte threshold values that fill the eight-byte payload, and returns them as one
 * threshold event.
 */
package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.ThresholdEvent;

import java.util.Collections;
import java.util.List;

public class QuadShortDecoder implements PayloadDecoder<ThresholdEvent> {
    @Override
    public int typeCode() {
        return 0x19;
    }

    @Override
    public List<ThresholdEvent> decode(long timestamp, byte[] payload) {
        // Each field starts two bytes after the previous one: enter steps at 0, enter minutes at
        // 2, exit movements at 4, and exit minutes at 6. Changing the payload size or the offsets
        // must keep all four within eight bytes.
        int enterThresholdSteps = ByteUtils.readBigEndianIntAt(payload, 0, 2);
        int enterThresholdMinutes = ByteUtils.readBigEndianIntAt(payload, 2, 2);
        int exitThresholdMovements = ByteUtils.readBigEndianIntAt(payload, 4, 2);
        int exitThresholdMinutes = ByteUtils.readBigEndianIntAt(payload, 6, 2);
        return Collections.singletonList(ThresholdEvent.create(timestamp, enterThresholdSteps, enterThresholdMinutes, exitThresholdMovements, exitThresholdMinutes));
    }

    @Override
    public int payloadSize() {
        return 8;
    }
}
