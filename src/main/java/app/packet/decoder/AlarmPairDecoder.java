/*
 * Decodes a three-byte payload into two heart-rate events, each timed within the minute that
 * contains the packet timestamp. The timing comes from the first byte, and the two rates come from
 * bytes 1 and 2.
 */
package app.packet.decoder;

import app.packet.ByteUtils;
import com.fenrolor.epm.model.HeartRateEvent;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class AlarmPairDecoder implements PayloadDecoder<HeartRateEvent> {

    @Override
    public int typeCode() {
        return 0x38;
    }

    @Override
    public List<HeartRateEvent> decode(long timestamp, byte[] payload) {
        // Both offsets come from this byte, so the two event times depend on it as well as on the
        // rates.
        int validity = ByteUtils.readBigEndianIntAt(payload, 0, 1);
        int beatsPerMinute1 = ByteUtils.readBigEndianIntAt(payload, 1, 1);
        int beatsPerMinute2 = ByteUtils.readBigEndianIntAt(payload, 2, 1);

        // each nibble of the first byte holds an offset in steps of 4
        int secondsOfDuration1 = (validity >> 4) * 4;
        // For example, 0x3A gives 3*4 = 12 s and 10*4 = 40 s.
        int secondsOfDuration2 = (validity & 0xF) * 4;

        // For example, 0xB2 gives 44 s and 8 s. The second event is then taken to fall in the next
        // minute and becomes 68 s, so it never comes before the first.
        if (secondsOfDuration1 > secondsOfDuration2) {
            secondsOfDuration2 += 60;
        }

        DateTime time = new DateTime(timestamp);
        int secondOfMinute = time.getSecondOfMinute();
        int millisOfSecond = time.getMillisOfSecond();

        // Truncates the packet time to the whole minute in the DateTime's default zone. Both
        // offsets are added to this base.
        long startOfMinute = time.minusSeconds(secondOfMinute).minusMillis(millisOfSecond).getMillis();
        long measuredAt1 = startOfMinute + secondsOfDuration1 * 1000L;
        long measuredAt2 = startOfMinute + secondsOfDuration2 * 1000L;

        HeartRateEvent alarmEvent1 = HeartRateEvent.create(timestamp, beatsPerMinute1, "frequent", measuredAt1);
        HeartRateEvent alarmEvent2 = HeartRateEvent.create(timestamp, beatsPerMinute2, "frequent", measuredAt2);

        // Each call returns exactly two events, in payload order.
        List<HeartRateEvent> alarms = new ArrayList<>();
        alarms.add(alarmEvent1);
        alarms.add(alarmEvent2);
        return alarms;
    }

    @Override
    public int payloadSize() {
        return 3;
    }
}
