/*
 * Reads a one-byte activity value (byte 0) and a two-byte calorie value (bytes 1-2), and returns
 * them as a single activity sample at the packet timestamp.
 */
package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.ActivitySample;

import java.util.Collections;
import java.util.List;

public class ByteShortDecoder implements PayloadDecoder<ActivitySample> {

    @Override
    public int typeCode() {
        return 0x37;
    }

    @Override
    public List<ActivitySample> decode(long timestamp, byte[] payload) {
        int activity = ByteUtils.readBigEndianIntAt(payload, 0, 1);
        int calories = ByteUtils.readBigEndianIntAt(payload, 1, 2);
        return Collections.singletonList(ActivitySample.create(timestamp, activity, calories));
    }

    @Override
    public int payloadSize() {
        return 3;
    }

}
