/*
 * Contract for reducing a list of time-spanned segments to a merged list of the same type.
 */
package com.fenrolor.algorithms.merge;

import interval.TimeSpan;

import java.util.List;

public interface SegmentMerger<S extends TimeSpan> {

    List<S> merge(List<S> segments);
}
