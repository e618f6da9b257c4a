/*
 * Keeps one segment per start instant, the one with the highest value, and returns the segments in
 * ascending start order. The TreeMap keys on DateTimeComparator, which compares instants, so equal
 * instants in different zones share one key.
 */
package com.fenrolor.algorithms.merge;

import org.joda.time.DateTimeComparator;
import g6.ValueSegment;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;

public class ValueMerger<S extends ValueSegment<Integer>> implements SegmentMerger<S> {

    Comparator<DateTime> comparator = DateTimeComparator.getInstance()::compare;

    @Override
    public List<S> merge(List<S> segments) {

        Map<DateTime, S> sorted = new TreeMap<>(comparator);

        for (S segment : segments) {
            DateTime start = segment.getStart();

            S previous = sorted.get(start);

            // A strict < means that, between equal values, the segment seen first stays.
            if (previous == null || previous.getValue() < segment.getValue()) {
                sorted.put(start, segment);
            }
        }

        return new LinkedList<>(sorted.values());
    }
}
