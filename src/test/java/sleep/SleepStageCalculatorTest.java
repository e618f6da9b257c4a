/*
 * Checks that findGaps turns a single worn/not-worn event inside a night's frame into one gap. An
 * event reporting not worn starts a gap that runs to the frame's end, and one reporting worn ends
 * a gap that began at the frame's start.
 */
package sleep;

import static org.junit.Assert.assertEquals;

import com.fenrolor.epm.model.WornNotWornEvent2;

import events.EpmEvent;
import interval.TimeSpan;

import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;

public class SleepStageCalculatorTest {

    /**
     * The frame runs from 22:00 to 07:00 the next day in the default time zone, and the event
     * falls an hour into it.
     */
    private final DateTime frameStart = new DateTime(2026, 12, 14, 22, 0);
    private final DateTime frameEnd = new DateTime(2026, 12, 15, 7, 0);
    private final DateTime at2300 = new DateTime(2026, 12, 14, 23, 0);

    @Test
    public void notWornFromAnEventOnIsAGapToTheFrameEnd_wornBeforeItIsTheGapUntilIt() {
        List<TimeSpan> notWorn = SleepStageCalculator.create().findGaps(
                Collections.<EpmEvent>singletonList(WornNotWornEvent2.create(at2300.getMillis(), false)), frameStart, frameEnd);
        assertEquals(1, notWorn.size());
        assertEquals(at2300, notWorn.get(0).getStart());
        assertEquals(frameEnd, notWorn.get(0).getEnd());

        List<TimeSpan> worn = SleepStageCalculator.create().findGaps(
                Collections.<EpmEvent>singletonList(WornNotWornEvent2.create(at2300.getMillis(), true)), frameStart, frameEnd);
        assertEquals(1, worn.size());
        assertEquals(frameStart, worn.get(0).getStart());
        assertEquals(at2300, worn.get(0).getEnd());
    }
}
