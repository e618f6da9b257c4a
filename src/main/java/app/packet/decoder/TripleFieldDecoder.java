/*
 * Decodes an advertising configuration from five bytes: a two-byte minimum duration, a two-byte
 * interval and a one-byte duration.
 */
package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.AdvertisingConfig;

import java.util.Collections;
import java.util.List;

public class TripleFieldDecoder implements PayloadDecoder<AdvertisingConfig> {
    @Override
    public int typeCode() {
        return 0x15;
    }

    @Override
    public List<AdvertisingConfig> decode(long timestamp, byte[] payload) {
        // The offsets 0, 2 and 4 and the lengths 2, 2 and 1 add up to the five bytes reported by
        // payloadSize.
        int minimumDuration = ByteUtils.readBigEndianIntAt(payload, 0, 2);
        int advertisingInterval = ByteUtils.readBigEndianIntAt(payload, 2, 2);
        int advertisingDuration = ByteUtils.readBigEndianIntAt(payload, 4, 1);
        return Collections.singletonList(AdvertisingConfig.create(timestamp, minimumDuration, advertisingInterval, advertisingDuration));
    }

    @Override
    public int payloadSize() {
        return 5;
    }
}
