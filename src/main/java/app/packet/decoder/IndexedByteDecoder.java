/*
 * Reports a worn or not-worn event whose flag is taken from byte 2 only. Bytes 0 and 1 are not
 * used.
 */
package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.WornNotWornEvent2;

import java.util.Collections;
import java.util.List;

public class IndexedByteDecoder implements PayloadDecoder<WornNotWornEvent2> {

    @Override
    public int typeCode() {
        return 0x30;
    }

    @Override
    public List<WornNotWornEvent2> decode(long timestamp, byte[] payload) {
       boolean isWorn = ByteUtils.isNonZeroAt(payload, 2, 1);
        return Collections.singletonList(WornNotWornEvent2.create(timestamp, isWorn));
    }

    @Override
    public int payloadSize() {
        return 3;
    }
}
