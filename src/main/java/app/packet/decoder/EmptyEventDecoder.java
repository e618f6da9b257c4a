/*
 * Emits a bare timestamp event and ignores the payload content. Three bytes are still reported, so
 * the caller skips them.
 */
package app.packet.decoder;

import com.fenrolor.epm.model.TimestampEvent;

import java.util.Collections;
import java.util.List;

public class EmptyEventDecoder implements PayloadDecoder<TimestampEvent> {

    @Override
    public int typeCode() {
        return 0x05;
    }

    @Override
    public List<TimestampEvent> decode(long timestamp, byte[] payload) {
        return Collections.singletonList(TimestampEvent.create(timestamp));
    }

    @Override
    public int payloadSize() {
        return 3;
    }
}
