/*
 * Emits a load-cell event with a signed 16-bit value from bytes 1-2. Byte 0 is skipped.
 */
package app.packet.decoder;

import com.fenrolor.epm.model.LoadCellEvent2;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public class ShortBufferDecoder implements PayloadDecoder<LoadCellEvent2> {

    @Override
    public int typeCode() {
        return 0x33;
    }

    @Override
    public List<LoadCellEvent2> decode(long timestamp, byte[] payload) {
        // ByteBuffer reads big-endian and signed, so 0x80 0x00 gives -32768.
        short loadCellValue = ByteBuffer.wrap(payload, 1, 2).getShort();
        return Collections.singletonList(LoadCellEvent2.create(timestamp, loadCellValue));
    }

    @Override
    public int payloadSize() {
        return 3;
    }

}
