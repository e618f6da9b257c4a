/*
 * Checks how SleepSegmentMerger combines two overlapping segments from sources A and B. When
 * neither segment is more than four times the overlap, the result is the single overlap span. When
 * one is, that segment is the result. The helper builds segments on whole hours within one month,
 * each with the same device label.
 */
package com.fenrolor.algorithms.merge;

import static org.junit.Assert.assertEquals;

import com.fenrolor.cacao.model.SleepSegment;

import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;

public class SleepSegmentMergerTest {

    private final SleepSegmentMerger<SleepSegment> merger =
            new SleepSegmentMerger<>(SleepSegment::new, null);

    private static SleepSegment segment(String sourceId, int startDay, int startHour, int endDay, int endHour) {
        return new SleepSegment(new DateTime(2026, 12, startDay, startHour, 0), new DateTime(2026, 12, endDay, endHour, 0), "device", sourceId);
    }

    @Test
    public void twoSourcesGiveTheSpanWhereBothOverlap() {
        // A 22:00-06:00 (480 min), B 23:00-07:00 (480 min): overlap 23:00-06:00 (420 min); 480 is not > 4 * 420
        List<SleepSegment> merged = merger.merge(Arrays.asList(segment("A", 14, 22, 15, 6), segment("B", 14, 23, 15, 7)));

        assertEquals(1, merged.size());
        assertEquals(new DateTime(2026, 12, 14, 23, 0), merged.get(0).getStart());
        // The merged span runs from B's start to A's end.
        assertEquals(new DateTime(2026, 12, 15, 6, 0), merged.get(0).getEnd());
    }

    @Test
    public void aSourceMoreThanFourTimesTheOverlapWins() {
        // A 22:00-06:00 (480 min), B 05:00-07:00 (120 min): overlap 05:00-06:00 (60 min); 480 > 4 * 60
        SleepSegment longest = segment("A", 14, 22, 15, 6);
        List<SleepSegment> merged = merger.merge(Arrays.asList(longest, segment("B", 15, 5, 15, 7)));

        // The winning segment is returned with its full 22:00-06:00 span, not trimmed to the
        // overlap.
        assertEquals(Arrays.asList(longest), merged);
    }
}
