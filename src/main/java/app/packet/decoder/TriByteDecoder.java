package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.HeartRateStatsEvent;

import java.util.Collections;
import java.util.List;

public class TriByteDecoder implements PayloadDecoder<HeartRateStatsEvent> {

    @Override
    public int typeCode() {
        return 0x3B;
    }

    @Override
    public List<HeartRateStatsEvent> decode(long timestamp, byte[] payload) {
        // Three independent single bytes, passed to the event in payload order.
        int value0 =  ByteUtils.readBigEndianIntAt(payload, 0, 1);
        int value1 =  ByteUtils.readBigEndianIntAt(payload, 1, 1);
        int value2 =  ByteUtils.readBigEndianIntAt(payload, 2, 1);
        return Collections.singletonList(HeartRateStatsEvent.create(timestamp, value0, value1, value2));
    }

    @Override
    public int payloadSize() {
        return 3;
    }

}
