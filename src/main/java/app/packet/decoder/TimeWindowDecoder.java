/*
 * Decodes a detection window from a six-byte payload: a minimum count, start and end times of day,
 * and a smart-detection flag.
 */
package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.DetectionWindowEvent;

import java.util.Collections;
import java.util.List;

import org.joda.time.LocalTime;

public class TimeWindowDecoder implements PayloadDecoder<DetectionWindowEvent> {

    @Override
    public int typeCode() {
        return 0x17;
    }

    @Override
    public List<DetectionWindowEvent> decode(long timestamp, byte[] payload) {
        int enableMinimumCount = ByteUtils.readBigEndianIntAt(payload, 0, 1);
        // Hours and minutes each take one byte, read as start hour, start minute, end hour and end
        // minute in that order.
        int startHours = ByteUtils.readBigEndianIntAt(payload, 1, 1);
        int startMins = ByteUtils.readBigEndianIntAt(payload, 2, 1);
        int endHours = ByteUtils.readBigEndianIntAt(payload, 3, 1);
        int endMins = ByteUtils.readBigEndianIntAt(payload, 4, 1);
        boolean smartDetection = ByteUtils.isNonZeroAt(payload, 5, 1);
        // Joda's LocalTime throws when hours exceed 23 or minutes exceed 59, so an out-of-range
        // byte makes decode fail. For example, bytes 1, 8, 30, 20, 0, 1 give count 1, a window of
        // 08:30 to 20:00, and smart detection on.
        return Collections.singletonList(DetectionWindowEvent.create(timestamp,
            enableMinimumCount,
            new LocalTime(startHours, startMins),
            new LocalTime(endHours, endMins),
            smartDetection));
    }

    @Override
    public int payloadSize() {
        return 6;
    }
}
