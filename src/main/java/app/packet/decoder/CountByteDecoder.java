/*
 * Produces a single flat-surface event whose flag comes from byte 2 alone. Bytes 0 and 1 of the
 * three-byte payload are read past.
 */
package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.FlatSurfaceEvent2;

import java.util.Collections;
import java.util.List;

public class CountByteDecoder implements PayloadDecoder<FlatSurfaceEvent2> {

    @Override
    public int typeCode() {
        return 0x3D;
    }

    @Override
    public List<FlatSurfaceEvent2> decode(long timestamp, byte[] payload) {
        boolean lastValue = ByteUtils.isNonZeroAt(payload, 2, 1);
        return Collections.singletonList(FlatSurfaceEvent2.create(timestamp, lastValue));
    }

    @Override
    public int payloadSize() {
        return 3;
    }
}
