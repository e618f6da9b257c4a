/*
 * Merges sleep segments reported by several sources. merge can first split the input with the
 * Grouper, and mergeSegments then handles each batch. A batch from a single source comes back
 * unchanged. Otherwise mergeOverlapping sweeps time-sorted start and end nodes to find stretches
 * where every source is covered, and a duration test returns either those stretches or the
 * segments of the longest-running source.
 */
package com.fenrolor.algorithms.merge;

import span.SegmentFactory;
import interval.TimeSpan;
import source.SourceIdentified;
import grouping.Grouper;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

public class SleepSegmentMerger<S extends TimeSpan & SourceIdentified> implements SegmentMerger<S> {


    /**
     * Builds each overlap segment from its start and end times.
     */
    private SegmentFactory<S> factory;
    /**
     * Optional; when null, merge treats the whole input as one batch.
     */
    private Grouper<S> splitter;

    public SleepSegmentMerger(SegmentFactory<S> factory, Grouper<S> splitter) {
        this.factory = factory;
        this.splitter = splitter;
    }

    private List<S> mergeOverlapping(List<S> segments) {

        List<S> result = new LinkedList<>();
        Set<String> uniqueSourceIds = new TreeSet<>();

        List<Node> nodes = new LinkedList<>();
        for (S s : segments) {
            nodes.add(Node.create(s.getSourceId(), Node.NodeType.START, s.getStart()));
            nodes.add(Node.create(s.getSourceId(), Node.NodeType.END, s.getEnd()));
            uniqueSourceIds.add(s.getSourceId());
        }

        // Sorts by time only. The sort is stable, so nodes at the same instant keep the order they
        // were added in, and a segment's START stays before its END.
        Collections.sort(nodes);

        // For each source with an open segment, holds the start of its most recently opened one; a
        // later START from the same source overwrites it.
        Map<String, DateTime> lastNodes = new TreeMap<>(); // by start of node
        int finalCnt = uniqueSourceIds.size();

        for (Node n : nodes) {
            if (n.getType().equals(Node.NodeType.START)) {
                lastNodes.put(n.getSourceId2(), n.getDateTime());
            }
            else {

                // Alias of lastNodes, not a copy, so removing from it changes the same map.
                Map<String, DateTime> filteredLastNodes = lastNodes;

                // Only when every distinct source is open does this END close an overlap. E.g.
                // with A 22:00–06:00 and B 23:00–05:00, both are open at B's end, so 23:00–05:00
                // is built; at A's end only A is open, so A is just dropped.
                if (filteredLastNodes.size() == finalCnt) {

                    DateTime minStartTime = null;

                    for (DateTime start : filteredLastNodes.values()) {

                        // Keeps the later time at each step, so the loop ends holding the latest
                        // open start, the point from which all sources overlap.
                        if ((minStartTime == null) || (minStartTime.isBefore(start))) {
                            minStartTime = start;
                        }
                    }

                    filteredLastNodes.remove(n.getSourceId2());

                    S segment = factory.create(minStartTime, n.getDateTime());
                    result.add(segment);
                }
                else {
                    lastNodes.remove(n.getSourceId2());
                }
            }
        }

        return result;
    }

    private Map<String, List<S>> groupBySource(List<S> segments) {

        Map<String, List<S>> result = new HashMap<>();

        for (S s : segments) {
            String sourceId = s.getSourceId();
            List<S> sourceGroup = result.get(sourceId);

            if (sourceGroup == null) {
                sourceGroup = new LinkedList<>();
                result.put(sourceId, sourceGroup);
            }

            sourceGroup.add(s);
        }

        return result;
    }

    /**
     * Sums whole minutes per segment. Minutes.minutesBetween drops any partial minute, and an end
     * before its start adds a negative amount.
     */
    private int totalMinutes(Collection<S> segments) {
        int totalDuration = 0;

        for (S ss : segments) {
            totalDuration += Minutes.minutesBetween(ss.getStart(), ss.getEnd()).getMinutes();
        }

        return totalDuration;
    }

    @Override
    public List<S> merge(List<S> segments) {

        if (splitter == null) {
            return mergeSegments(segments);
        }
        else {

            LinkedList<S> mergedSegments = new LinkedList<>();
            Collection<List<S>> mergedGroup = splitter.group(segments);

            // Each group is merged on its own, and the results are appended in the order the
            // grouper returns the groups.
            for (List<S> group : mergedGroup) {
                mergedSegments.addAll(mergeSegments(group));
            }

            return mergedSegments;
        }
    }

    public List<S> mergeSegments(List<S> segments) {

        Map<String, List<S>> groupedBySource = groupBySource(segments);

        // Returns the caller's own list, not a copy. An empty input gives zero sources and takes
        // the else branch, which returns an empty list.
        if (groupedBySource.size() == 1) { // if single source, do nothing
            return segments;
        }
        else { // merge the parts where all sources overlap

            List<S> mergedOverlapping = mergeOverlapping(segments);

            String sourceWithLongestDuration = null;
            int totalDuration = 0;

            // search source with the longest duration
            for (String source : groupedBySource.keySet()) {
                // A strict > keeps the first source met at the top total, so HashMap iteration
                // order settles ties, and a source totalling zero minutes is never chosen.
                int sourcesTotalDuration = totalMinutes(groupedBySource.get(source));

                if (sourcesTotalDuration > totalDuration) {
                    sourceWithLongestDuration = source;
                    totalDuration = sourcesTotalDuration;
                }
            }

            int overlappingTotalDuration = totalMinutes(mergedOverlapping);

            // E.g. a 500-minute longest source against 100 minutes of overlap gives 500 > 400, so
            // that source's segments are returned; with 125 minutes of overlap, 500 > 500 is
            // false, so the overlap is returned.
            if (totalDuration > overlappingTotalDuration * 4) {// longest source is more than four times the overlap
                return groupedBySource.get(sourceWithLongestDuration);
            }
            else {
                return mergedOverlapping;
            }
        }
    }

    static abstract class Node implements Comparable<Node> {

        /**
         * Kind of event a node marks.
         */
        enum NodeType {
            START, END
        }

        /**
         * Create node for event.
         * @param sourceId the source id
         * @param type the node type
         * @param dateTime the node date time
         *
         * @return the node
         */
        static Node create(String sourceId, NodeType type, DateTime dateTime) {
            return new EventNode(sourceId, type, dateTime);
        }

        /**
         * Compares time alone. Nodes from different sources at the same instant compare as 0 while
         * equals still tells them apart.
         */
        @Override
        public int compareTo(@SuppressWarnings("NullableProblems") Node o) {
            return getDateTime().compareTo(o.getDateTime());
        }

        /**
         * Gets node type.
         *
         * @return the node type
         */
        abstract NodeType getType();

        /**
         * Gets node date time.
         *
         * @return the node date time
         */
        abstract DateTime getDateTime();

        abstract String getSourceId2();
    }

}
