/*
 * Unpacks a flags byte and a signed two-byte weight into one water-weight event.
 */
package app.packet.decoder;

import com.fenrolor.epm.model.WaterWeightEvent2;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public class FlagsDecoder implements PayloadDecoder<WaterWeightEvent2> {

    @Override
    public int typeCode() {
        return 0x32;
    }

    @Override
    public List<WaterWeightEvent2> decode(long timestamp, byte[] payload) {
        byte flagsByte = payload[0];
        // For example, 0x85 has bit 7 set, so it is live, and its low three bits give index 5. The
        // mask keeps the index within 0-7.
        boolean isLive = (flagsByte & 0x80) != 0;
        int index = flagsByte & 0x7;
        // ByteBuffer reads big-endian by default and keeps the sign, so bytes 0xFF 0xFE give -2.
        short weight = ByteBuffer.wrap(payload, 1, 2).getShort();
        return Collections.singletonList(WaterWeightEvent2.create(timestamp, isLive, index, weight));
    }

    @Override
    public int payloadSize() {
        return 3;
    }

}
