/*
 * Handles payloads whose type has no dedicated decoder. It keeps the type passed to setType and a
 * hex rendering of the raw bytes in a data-marker event.
 */
package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.DataMarkerEvent;

import java.util.Collections;
import java.util.List;

public class FallbackDecoder implements PayloadDecoder<DataMarkerEvent> {

    private int type = -1;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int typeCode() {
        // Returns -1 whatever type was set, so the dispatcher's typeCode cannot reveal the unknown
        // code.
        return -1;
    }

    @Override
    public List<DataMarkerEvent> decode(long timestamp, byte[] payload) {
        return Collections.singletonList(DataMarkerEvent.create(timestamp, type, ByteUtils.toHex(payload)));
    }

    @Override
    public int payloadSize() {
        // Unknown payloads are assumed to span three bytes.
        return 3;
    }
}
