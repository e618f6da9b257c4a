/*
 * Wraps the integer that ByteUtils.readBigEndianInt reads from the whole payload in one step-count
 * event. The event keeps the packet timestamp.
 */
package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.StepCountEvent3;

import java.util.Collections;
import java.util.List;

public class ByteValueDecoder implements PayloadDecoder<StepCountEvent3> {
    @Override
    public int typeCode() {
        return 0x12;
    }

    @Override
    public List<StepCountEvent3> decode(long timestamp, byte[] payload) {
        return Collections.singletonList(StepCountEvent3.create(timestamp, ByteUtils.readBigEndianInt(payload)));
    }

    @Override
    public int payloadSize() {
        return 3;
    }
}
