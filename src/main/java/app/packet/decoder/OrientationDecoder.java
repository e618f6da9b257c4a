package app.packet.decoder;

import com.fenrolor.epm.model.GestureRecognitionEvent2;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public class OrientationDecoder implements PayloadDecoder<GestureRecognitionEvent2> {

    @Override
    public int typeCode() {
        return 0x34;
    }

    @Override
    public List<GestureRecognitionEvent2> decode(long timestamp, byte[] payload) {
        // The & 0xFF mask reads each byte as 0-255 instead of a signed byte. Raw 0 maps to the
        // minimum and 255 to the maximum. Casts to int truncate toward zero: zAxisMinimumAbsolutePosition raw 128 gives 6
        // + 174 * 128/255 ≈ 93.3, stored as 93.
        int zAxisMinimumAbsolutePosition = (int) scale(6d, 180d, 256, ByteBuffer.wrap(payload, 0, 1).get() & 0xFF);
        int zAxisValueMinimum = (int) scale(-9000d, 3000d, 256, ByteBuffer.wrap(payload, 1, 1).get() & 0xFF);
        double zAxisValueAverage = scale(-9000d, 3000d, 256, ByteBuffer.wrap(payload, 2, 1).get() & 0xFF);
        int zAxisValueDiff2Sum = (int) scale(0d, 64000d, 256, ByteBuffer.wrap(payload, 3, 1).get() & 0xFF);
        int zAxisValueDiff1Sum = (int) scale(0d, 32000d, 256, ByteBuffer.wrap(payload, 4, 1).get() & 0xFF);
        double zAxisValueDiff1Stddev = scale(0d, 6000d, 256, ByteBuffer.wrap(payload, 5, 1).get() & 0xFF);
        int dipLength = (int) scale(6d, 180d, 256, ByteBuffer.wrap(payload, 6, 1).get() & 0xFF);
        // Byte 7 packs two fields: bits 7-6 give jerkingMotionLast3s and bits 5-3 give jerkingMotionLast7s. Where the range width
        // equals valueRange - 1, scaling leaves the raw value unchanged.
        int jerkingMotionLast3s = (int) scale(0d, 3d, 4, (ByteBuffer.wrap(payload, 7, 1).get() & 0xC0) >> 6);
        int jerkingMotionLast7s = (int) scale(0d, 7d, 8, (ByteBuffer.wrap(payload, 7, 1).get() & 0x38) >> 3);
        // Bits 10-7 of the short at bytes 7-8 span the low 3 bits of byte 7 and the top bit of
        // byte 8. Masking before the shift discards the sign of getShort.
        int jerkingMotionLast15s = (int) scale(0d, 15d, 16, (ByteBuffer.wrap(payload, 7, 2).getShort() & 0x780) >> 7);
        return Collections.singletonList(GestureRecognitionEvent2.builder()
            .setTimestamp(timestamp)
            .setZAxisMinimumAbsolutePosition(zAxisMinimumAbsolutePosition)
            .setZAxisValueMinimum(zAxisValueMinimum)
            .setZAxisValueAverage(zAxisValueAverage)
            .setZAxisValueDiff2Sum(zAxisValueDiff2Sum)
            .setZAxisValueDiff1Sum(zAxisValueDiff1Sum)
            .setZAxisValueDiff1Stddev(zAxisValueDiff1Stddev)
            .setDipLength(dipLength)
            .setJerkingMotionLast3s(jerkingMotionLast3s)
            .setJerkingMotionLast7s(jerkingMotionLast7s)
            .setJerkingMotionLast15s(jerkingMotionLast15s)
            .build()
        );
    }

    // Maps a raw value from [0, valueRange - 1] linearly onto [minDataValue, maxDataValue]
    private double scale(double minDataValue,
                         double maxDataValue,
                         long valueRange,
                         int rawValue) {

        // Worked example with min -9000, max 3000 and raw 255: -9000 + 12000 * 1 = 3000.
        return minDataValue + (maxDataValue - minDataValue) * (rawValue * 1d / (valueRange - 1));

    }

    @Override
    public int payloadSize() {
        return 9;
    }

}
