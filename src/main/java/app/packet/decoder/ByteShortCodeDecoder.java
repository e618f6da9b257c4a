/*
 * Splits a three-byte payload into a one-byte code (byte 0) and a two-byte step count (bytes 1-2),
 * and wraps them in one movement-step sample stamped with the packet time.
 */
package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.MovementStepSample;

import java.util.Collections;
import java.util.List;

public class ByteShortCodeDecoder implements PayloadDecoder<MovementStepSample> {

    @Override
    public int typeCode() {
        return 0x1F;
    }

    @Override
    public List<MovementStepSample> decode(long timestamp, byte[] payload) {
        int gestureActivityCode = ByteUtils.readBigEndianIntAt(payload, 0, 1);
        int stepCount = ByteUtils.readBigEndianIntAt(payload, 1, 2);
        return Collections.singletonList(MovementStepSample.create(timestamp, gestureActivityCode, stepCount));
    }

    @Override
    public int payloadSize() {
        return 3;
    }

}
