/*
 * Decodes two consecutive two-byte values, a timeout and a last-computation timeout, into one
 * detection-timeout event. Together they span the four-byte payload.
 */
package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.DetectionTimeoutEvent2;

import java.util.Collections;
import java.util.List;

public class ShortPairDecoder implements PayloadDecoder<DetectionTimeoutEvent2> {

    @Override
    public int typeCode() {
        return 0x1C;
    }

    @Override
    public List<DetectionTimeoutEvent2> decode(long timestamp, byte[] payload) {
        int timeout = ByteUtils.readBigEndianIntAt(payload, 0, 2);
        int lastComputationTimeout = ByteUtils.readBigEndianIntAt(payload, 2, 2);
        return Collections.singletonList(DetectionTimeoutEvent2.create(timestamp, timeout, lastComputationTimeout));
    }

    @Override
    public int payloadSize() {
        return 4;
    }
}
