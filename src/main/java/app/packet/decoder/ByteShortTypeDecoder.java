/*
 * Reads one byte (byte 0) and a two-byte step count (bytes 1-2) into a single pre-walk sample
 * stamped with the packet time.
 */
package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.PreWalkSample;

import java.util.Collections;
import java.util.List;

public class ByteShortTypeDecoder implements PayloadDecoder<PreWalkSample> {

    @Override
    public int typeCode() {
        return 0x01;
    }

    @Override
    public List<PreWalkSample> decode(long timestamp, byte[] payload) {
        int z = ByteUtils.readBigEndianIntAt(payload, 0, 1);
        int stepCount = ByteUtils.readBigEndianIntAt(payload, 1, 2);
        return Collections.singletonList(PreWalkSample.create(timestamp, z, stepCount));
    }

    @Override
    public int payloadSize() {
        return 3;
    }

}
