/*
 * Checks that PacketDecoder turns raw flash packets into timed EpmEvent objects. The packet helper
 * writes each packet as one address word followed by 32-bit frames, so the tests can give frames
 * as hex ints. The first frame of the first packet holds the start time in seconds. The first test
 * follows the running base time from frame to frame and stops at the all-ones frame. The second
 * checks two heart-rate readings placed seconds into a minute.
 */
package app.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenrolor.epm.model.DataMarkerEvent;
import com.fenrolor.epm.model.DateChangedEvent2;
import com.fenrolor.epm.model.HeartRateEvent;
import com.fenrolor.epm.model.IdleTimeEvent;
import com.fenrolor.epm.model.MovementCountEvent2;

import events.EpmEvent;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Flash packets as a device sends them: a 4-byte address, then 4-byte frames. */
public class PacketDecoderTest {

    /**
     * A start time in seconds, written as the first frame. The decoded timestamps are in
     * milliseconds, which is why the assertions compare against START * 1000.
     */
    private static final long START = 1714566600L;

    private static byte[] packet(int address, int... frames) {
        // ByteBuffer is big-endian by default, so each int goes out most significant byte first.
        // The array is exactly the address plus four bytes per frame: three frames give 4 + 12 =
        // 16 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(4 + 4 * frames.length).putInt(address);
        for (int frame : frames) buffer.putInt(frame);
        return buffer.array();
    }

    @Test
    public void framesBecomeTimedEventsUntilTheEndMarker() {
        // Consecutive packet addresses step by 0x10, matching 16-byte packets. The third packet's
        // frame gives no event, because the 0xFFFFFFFF frame in the second packet ends decoding
        // first.
        List<EpmEvent> events = new PacketDecoder().decode(Arrays.asList(
                packet(0x23400, (int) START, 0x03000064, 0x80000005, 0x83000007),
                packet(0x23410, 0x0D000001, 0x00000000, 0x7E010203, 0xFFFFFFFF),
                packet(0x23420, 0x03000009, 0, 0, 0)));

        assertEquals(5, events.size());
        MovementCountEvent2 moves = (MovementCountEvent2) events.get(0);
        assertEquals(START * 1000, moves.getTimestamp());
        assertEquals(100, moves.getMovementCount());
        // +1 minute, then 5 idle minutes move the base time on by 4 more
        IdleTimeEvent idle = (IdleTimeEvent) events.get(1);
        assertEquals(5, idle.getMinutesInIdle());
        assertEquals(START * 1000 + 5 * 60000, idle.getTimestamp());
        // One more minute after the idle event: START * 1000 + 360000 ms.
        assertEquals(START * 1000 + 6 * 60000, events.get(2).getTimestamp());
        // a 4-byte payload spans two frames: 0x00000100 seconds becomes the new base time
        assertEquals(256000L, ((DateChangedEvent2) events.get(3)).getDate());
        assertTrue(events.get(4) instanceof DataMarkerEvent);
        // The marker sits at the new base time of 256000 ms, not at a time counted on from START.
        // So the date change replaces the running time rather than adding to it.
        assertEquals(256000L, events.get(4).getTimestamp());
    }

    @Test
    public void alarmPairIsMeasuredSecondsIntoTheMinute() {
        // offsets 1 and 2 steps of 4 s, rates 72 and 80
        List<EpmEvent> events = new PacketDecoder().decode(Arrays.asList(
                packet(0x23400, (int) START, 0x38124850, 0xFFFFFFFF, 0)));

        // One frame yields both events.
        HeartRateEvent first = (HeartRateEvent) events.get(0);
        HeartRateEvent second = (HeartRateEvent) events.get(1);
        assertEquals(72, first.getHeartRate());
        // The offset is read through getTime, not getTimestamp. One 4-second step puts the first
        // reading 4000 ms after the start, and two steps put the second 8000 ms after it.
        assertEquals(START * 1000 + 4000, first.getTime());
        assertEquals(80, second.getHeartRate());
        assertEquals(START * 1000 + 8000, second.getTime());
    }
}
