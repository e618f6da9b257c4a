/*
 * Reads the payload as one integer status code and emits a single status event. The class is
 * registered under type code 0x06.
 */
package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.StatusCodeEvent2;
import events.EpmEvent;

import java.util.Collections;
import java.util.List;

public class ChannelDecoder implements PayloadDecoder {

    @Override
    public int typeCode() {
        return 0x06;
    }

    @Override
    public List<EpmEvent> decode(long timestamp, byte[] payload) {
        int statusCode = ByteUtils.readBigEndianInt(payload);
        return Collections.singletonList(StatusCodeEvent2.create(timestamp, statusCode));
    }

    @Override
    public int payloadSize() {
        return 3;
    }
}
