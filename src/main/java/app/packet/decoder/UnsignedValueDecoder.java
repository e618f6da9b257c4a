/*
 * Returns one vibration event whose value is the integer that ByteUtils.readBigEndianInt reads
 * from the whole payload.
 */
package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.VibrationEvent;

import java.util.Collections;
import java.util.List;

public class UnsignedValueDecoder implements PayloadDecoder<VibrationEvent> {
    @Override
    public int typeCode() {
        return 0x11;
    }

    @Override
    public List<VibrationEvent> decode(long timestamp, byte[] payload) {
        return Collections.singletonList(VibrationEvent.create(timestamp, ByteUtils.readBigEndianInt(payload)));
    }

    @Override
    public int payloadSize() {
        return 3;
    }
}
