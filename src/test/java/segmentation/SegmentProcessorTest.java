/*
 * Decodes one hand-built flash packet and runs it through two segment processors, one with the
 * step extractor and one with the movement extractor. Only step segments are expected to come out,
 * each one minute long and in UTC.
 */
package segmentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.packet.PacketDecoder;

import com.fenrolor.cacao.model.MovementSegment;
import com.fenrolor.cacao.model.StepSegment;

import events.EpmEvent;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;

/** A Leaf's flash memory read during a sync becomes the step segments stored for the user. */
public class SegmentProcessorTest {

    /**
     * Seconds since the epoch, small enough for the (int) cast below; the expected start
     * multiplies it by 1000 for Joda's milliseconds.
     */
    private static final long START = 1714566600L;

    @Test
    public void stepFramesBecomeOneMinuteStepSegments() {
        // start time, 100 steps, +1 minute and 50 steps, then the end marker
        byte[] packet = ByteBuffer.allocate(20).putInt(0x23400)
                .putInt((int) START).putInt(0x02000064).putInt(0x82000032).putInt(0xFFFFFFFF).array();
        // The packet's ints were written big-endian, ByteBuffer's default; the same decoded events
        // feed both processors below.
        List<EpmEvent> events = new PacketDecoder().decode(Collections.singletonList(packet));

        List<StepSegment> steps = new SegmentProcessor<>(new StepDataExtractor(),
                new StepSegment.StepSegmentFactory()).process(events, DateTimeZone.UTC);
        List<MovementSegment> movements = new SegmentProcessor<>(new MovementDataExtractor(),
                new MovementSegment.MovementSegmentFactory()).process(events, DateTimeZone.UTC);

        DateTime start = new DateTime(START * 1000, DateTimeZone.UTC);
        assertEquals(2, steps.size());
        assertEquals(100, (int) steps.get(0).getValue());
        assertEquals(start, steps.get(0).getStart());
        // The first segment ends where the second begins, one minute after the start.
        assertEquals(start.plusMinutes(1), steps.get(0).getEnd());
        assertEquals(50, (int) steps.get(1).getValue());
        assertEquals(start.plusMinutes(1), steps.get(1).getStart());
        assertTrue(movements.isEmpty());
    }
}
