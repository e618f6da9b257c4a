/*
 * Emits a system-off event whose reason code is read from byte 2 only.
 */
package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.SysOffEvent;

import java.util.Collections;
import java.util.List;

public class SysOffDecoder implements PayloadDecoder<SysOffEvent> {

    @Override
    public int typeCode() {
        return 0x24;
    }

    @Override
    public List<SysOffEvent> decode(long timestamp, byte[] payload) {
        int reasonCode = ByteUtils.readBigEndianIntAt(payload, 2, 1);
        return Collections.singletonList(SysOffEvent.create(timestamp, reasonCode));
    }

    @Override
    public int payloadSize() {
        return 3;
    }
}
