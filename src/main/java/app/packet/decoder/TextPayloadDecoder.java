/*
 * Reads the payload as one integer and stores its decimal text in a password event.
 */
package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.PasswordEvent;

import java.util.Collections;
import java.util.List;

public class TextPayloadDecoder implements PayloadDecoder<PasswordEvent> {
    @Override
    public int typeCode() {
        return 0x14;
    }

    @Override
    public List<PasswordEvent> decode(long timestamp, byte[] payload) {
        // String.valueOf drops any leading zeros, so a value of 42 is stored as "42".
        int password = ByteUtils.readBigEndianInt(payload);
        return Collections.singletonList(PasswordEvent.create(timestamp, String.valueOf(password)));
    }

    @Override
    public int payloadSize() {
        return 3;
    }
}
