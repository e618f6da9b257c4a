/*
 * Reads three single-byte axis values and converts each to a signed value. The three are returned
 * as one accelerometer sample.
 */
package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.AccelerometerSample;

import java.util.Collections;
import java.util.List;

public class SignedTripleDecoder implements PayloadDecoder<AccelerometerSample> {
    @Override
    public int typeCode() {
        return 0x1E;
    }

    @Override
    public List<AccelerometerSample> decode(long timestamp, byte[] payload) {
        int xVal = toSigned(ByteUtils.readBigEndianIntAt(payload, 0, 1));
        int yVal = toSigned(ByteUtils.readBigEndianIntAt(payload, 1, 1));
        int zVal = toSigned(ByteUtils.readBigEndianIntAt(payload, 2, 1));
        return Collections.singletonList(AccelerometerSample.create(timestamp, xVal, yVal, zVal));
    }

    /**
     * Two's-complement conversion for one byte: 127 stays 127, 128 becomes -128, and 200 becomes
     * -56. Values above 255 would fall outside -128 to 127.
     */
    private int toSigned(int value) {
        return value <= 127 ? value : value - 256;
    }

    @Override
    public int payloadSize() {
        return 3;
    }

}
