/*
 * Builds one heart-rate event from three single-byte values read in the order average, minimum and
 * maximum.
 */
package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.HeartRateEvent3;

import java.util.Collections;
import java.util.List;

public class TripleByteDecoder implements PayloadDecoder<HeartRateEvent3> {
    @Override
    public int typeCode() {
        return 0x3C;
    }

    @Override
    public List<HeartRateEvent3> decode(long timestamp, byte[] payload) {
        int avg =  ByteUtils.readBigEndianIntAt(payload, 0, 1);
        int min =  ByteUtils.readBigEndianIntAt(payload, 1, 1);
        int max =  ByteUtils.readBigEndianIntAt(payload, 2, 1);
        // No ordering between the three values is checked, so the event takes the bytes as they
        // come.
        return Collections.singletonList(HeartRateEvent3.create(timestamp , avg, min, max));
    }

    @Override
    public int payloadSize() {
        return 3;
    }

}
