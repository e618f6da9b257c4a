/*
 * Builds an idle-time event from a two-byte minute count in bytes 1-2, with byte 0 unused. The
 * count shifts the event time.
 */
package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.IdleTimeEvent;

import java.util.Collections;
import java.util.List;

public class MinuteOffsetDecoder implements PayloadDecoder<IdleTimeEvent> {

    @Override
    public int typeCode() {
        return 0x00;
    }

    @Override
    public List<IdleTimeEvent> decode(long timestamp, byte[] payload) {
        int minutesOffset = ByteUtils.readBigEndianIntAt(payload, 1, 2);
        // The cast to long happens before multiplying, which keeps large counts from overflowing
        // int. An offset of 1 keeps the packet time, 5 adds four minutes, and 0 moves it one
        // minute earlier.
        long eventTimestamp = timestamp + (long) (minutesOffset - 1) * 60 * 1000;
        return Collections.singletonList(IdleTimeEvent.create(eventTimestamp, minutesOffset));
    }

    @Override
    public int payloadSize() {
        return 3;
    }
}
