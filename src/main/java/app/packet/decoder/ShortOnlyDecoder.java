/*
 * Reads a two-byte movement count from bytes 1-2, skipping byte 0, and returns it as one
 * movement-count event.
 */
package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.MovementCountEvent2;

import java.util.Collections;
import java.util.List;

public class ShortOnlyDecoder implements PayloadDecoder<MovementCountEvent2> {

    @Override
    public int typeCode() {
        return 0x03;
    }

    @Override
    public List<MovementCountEvent2> decode(long timestamp, byte[] payload) {
        int movementCount = ByteUtils.readBigEndianIntAt(payload, 1, 2);
        return Collections.singletonList(MovementCountEvent2.create(timestamp, movementCount));
    }

    @Override
    public int payloadSize() {
        return 3;
    }

}
