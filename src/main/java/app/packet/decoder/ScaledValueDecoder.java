/*
 * Converts a three-byte integer into a fractional average by dividing by 100000.
 */
package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.AverageSample;

import java.util.Collections;
import java.util.List;

public class ScaledValueDecoder implements PayloadDecoder<AverageSample> {

    @Override
    public int typeCode() {
        return 0x3A;
    }

    @Override
    public List<AverageSample> decode(long timestamp, byte[] payload) {
        int average =  ByteUtils.readBigEndianIntAt(payload, 0, 3);
        // For example, 250000 becomes 2.5. The divisor is a double, so the fraction is not cut
        // off.
        return Collections.singletonList(AverageSample.create(timestamp, average / 100_000d));
    }

    @Override
    public int payloadSize() {
        return 3;
    }

}
