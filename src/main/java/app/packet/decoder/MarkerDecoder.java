/*
 * Emits one timed event for type 0x29 and ignores the payload. The event carries only the packet
 * timestamp.
 */
package app.packet.decoder;

import com.fenrolor.epm.model.TimedEvent;

import java.util.Collections;
import java.util.List;

public class MarkerDecoder implements PayloadDecoder<TimedEvent> {

    @Override
    public int typeCode() {
        return 0x29;
    }

    @Override
    public List<TimedEvent> decode(long timestamp, byte[] payload) {
        return Collections.singletonList(TimedEvent.create(timestamp));
    }

    @Override
    public int payloadSize() {
        return 3;
    }
}
