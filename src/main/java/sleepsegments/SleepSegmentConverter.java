package sleepsegments;

import com.fenrolor.cacao.model.SleepSegment;

/**
 * Decides which merged sleep spans become sleep segments of a sync.
 */
public final class SleepSegmentConverter {

    private SleepSegmentConverter() {
    }

    /**
     * Only a span that ends after it starts is kept; an empty or reversed one is dropped.
     */
    public static boolean convert(SleepSegment segment) {
        return segment.getStart().isBefore(segment.getEnd());
    }
}
