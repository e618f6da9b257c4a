/*
 * Reads a load-cell index from byte 0 and a signed 16-bit value from bytes 1-2, giving one
 * load-cell index event.
 */
package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.LoadCellIndexEvent2;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public class MixedByteShortDecoder implements PayloadDecoder<LoadCellIndexEvent2> {

    @Override
    public int typeCode() {
        return 0x2A;
    }

    @Override
    public List<LoadCellIndexEvent2> decode(long timestamp, byte[] payload) {
        int loadCellIndex = ByteUtils.readBigEndianIntAt(payload, 0, 1);
        // Uses ByteBuffer's default big-endian order and keeps the sign, unlike the helper used
        // for the index.
        short loadCellValue = ByteBuffer.wrap(payload, 1, 2).getShort();
        return Collections.singletonList(LoadCellIndexEvent2.create(timestamp, loadCellIndex, loadCellValue));
    }

    @Override
    public int payloadSize() {
        return 3;
    }

}
