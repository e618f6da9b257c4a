/*
 * Reads a two-byte voltage from bytes 1-2 into one voltage event. Byte 0 is ignored.
 */
package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.VoltageEvent2;

import java.util.Collections;
import java.util.List;

public class ShortValueDecoder implements PayloadDecoder<VoltageEvent2> {
    @Override
    public int typeCode() {
        return 0x21;
    }

    @Override
    public List<VoltageEvent2> decode(long timestamp, byte[] payload) {
        int voltage = ByteUtils.readBigEndianIntAt(payload, 1, 2);
        return Collections.singletonList(VoltageEvent2.create(timestamp, voltage));
    }

    @Override
    public int payloadSize() {
        return 3;
    }
}
