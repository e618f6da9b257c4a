/*
 * Turns a four-byte value in seconds into milliseconds and carries it as the date of a
 * date-changed event. The event timestamp remains the packet time.
 */
package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.DateChangedEvent2;

import java.util.Collections;
import java.util.List;

public class SecondsDecoder implements PayloadDecoder<DateChangedEvent2> {

    @Override
    public int typeCode() {
        return 0x0D;
    }

    @Override
    public List<DateChangedEvent2> decode(long timestamp, byte[] payload) {
        // Multiplying by 1000L makes the product a long, so large second counts do not overflow
        // int.
        long date = ByteUtils.readBigEndianInt(payload) * 1000L;
        return Collections.singletonList(DateChangedEvent2.create(timestamp, date));
    }

    @Override
    public int payloadSize() {
        return 4;
    }
}
