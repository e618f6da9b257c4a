/*
 * Reads a two-byte movement count from bytes 1-2 and wraps it in one movement-count sample event.
 * Byte 0 is skipped.
 */
package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.MovementCountSampleEvent;

import java.util.Collections;
import java.util.List;

public class ShortOnlyAltDecoder implements PayloadDecoder<MovementCountSampleEvent> {

    @Override
    public int typeCode() {
        return 0x04;
    }

    @Override
    public List<MovementCountSampleEvent> decode(long timestamp, byte[] payload) {
        int movementCount = ByteUtils.readBigEndianIntAt(payload, 1, 2);
        return Collections.singletonList(MovementCountSampleEvent.create(timestamp, movementCount));
    }

    @Override
    public int payloadSize() {
        return 3;
    }

}
