package filters;

import interval.TimeSpan;

/**
 * Checks on time spans before they are kept as sleep segments.
 */
public final class SpanFilters {
    private SpanFilters() {
    }

    /** Both ends are set. */
    public static boolean isWellFormed(TimeSpan span) {
        return span.getStart() != null && span.getEnd() != null;
    }

    /** The end comes after the start (a set start and end are assumed). */
    public static boolean hasPositiveLength(TimeSpan span) {
        return span.getStart() != null && span.getEnd() != null && span.getEnd().isAfter(span.getStart());
    }
}
