/*
 * Builds a centered interval tree in which each node picks a median endpoint and keeps the
 * intervals that span it. Intervals lying wholly left or right of that point go to child nodes
 * built the same way. Queries scan a node's own intervals in sorted order, then descend only into
 * the children that can still hold matches, and no method here changes a tree after it is built.
 */
package util.interval;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public class IntervalTree<Type> {
    private long center = 0;
    private IntervalTree<Type> left = null;
    private IntervalTree<Type> right = null;

    /**
     * Keyed by interval order (start, then end); intervals with equal bounds share one key and are
     * collected in its list.
     */
    private SortedMap<Interval2<Type>, List<Interval2<Type>>> intervals = new TreeMap<Interval2<Type>, List<Interval2<Type>>>();

    private Long median(SortedSet<Long> set) {
        // Returns the element at index size/2 of the sorted set, which is the upper middle for
        // even sizes; an empty set yields null.
        int middle = set.size() / 2;

        int count = 0;
        Iterator<Long> it = set.iterator();
        while (it.hasNext()) {
            Long point = it.next();
            if (count == middle) return point;
            count++;
        }

        return null;
    }

    public IntervalTree() {

    }

    public IntervalTree(List<Interval2<Type>> theIntervals) {
        TreeSet<Long> points = new TreeSet<Long>();
        for (Interval2<Type> i : theIntervals) {
            points.add(i.getStart());
            points.add(i.getEnd());
        }

        // For example, intervals [1,5], [3,9] and [10,12] give points {1,3,5,9,10,12}, so the
        // center is 9: [1,5] goes left, [10,12] goes right, and [3,9] stays here. An empty list
        // would give null, which fails when unboxed.
        center = median(points);

        List<Interval2<Type>> aLeft = new ArrayList<Interval2<Type>>();
        List<Interval2<Type>> aRight = new ArrayList<Interval2<Type>>();

        for (Interval2<Type> interval : theIntervals) {
            if (interval.getEnd() < center) aLeft.add(interval);
            else if (interval.getStart() > center) aRight.add(interval);
            else {
                List<Interval2<Type>> mapped = intervals.get(interval);
                if (mapped == null) {
                    mapped = new ArrayList<Interval2<Type>>();
                    intervals.put(interval, mapped);
                }
                mapped.add(interval);
            }
        }

        if (aLeft.size() > 0) {
            left = new IntervalTree<Type>(aLeft);
        }

        if (aRight.size() > 0) {
            right = new IntervalTree<Type>(aRight);
        }
    }

    public IntervalTree<Type> getLeft() {
        return left;
    }

    public IntervalTree<Type> getRight() {
        return right;
    }

    public List<Interval2<Type>> findOverlapping(Interval2<?> interval) {
        List<Interval2<Type>> list = new ArrayList<Interval2<Type>>();

        for (Map.Entry<Interval2<Type>, List<Interval2<Type>>> entry : intervals.entrySet()) {
            if (entry.getKey().overlaps(interval)) {
                for (Interval2<Type> i : entry.getValue()) {
                    list.add(i);
                }
            } else if (entry.getKey().getStart() > interval.getEnd()) {
                break;
            }
        }

        // Left-child intervals all end before the center, so they can matter only if the query
        // starts before it; the right side mirrors this.
        if (interval.getStart() < center && left != null) {
            list.addAll(left.findOverlapping(interval));
        }

        if (interval.getEnd() > center && right != null) {
            list.addAll(right.findOverlapping(interval));
        }

        return list;
    }

    public List<Interval2<Type>> findContaining(long time) {
        List<Interval2<Type>> list = new ArrayList<Interval2<Type>>();

        for (Map.Entry<Interval2<Type>, List<Interval2<Type>>> entry : intervals.entrySet()) {
            if (entry.getKey().contains(time)) {
                for (Interval2<Type> i : entry.getValue()) {
                    list.add(i);
                }
            } else if (entry.getKey().getStart() > time) {
                break;
            }
        }

        // Right-child intervals all start after the center, so a time before it cannot fall in
        // them and the right side is skipped; at exactly the center, neither child can match.
        if (time < center && left != null) {
            list.addAll(left.findContaining(time));
            return list;
        }

        if (time > center && right != null) {
            list.addAll(right.findContaining(time));
        }

        return list;
    }

    @Override
    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append(center + ": ");
        for (Map.Entry<Interval2<Type>, List<Interval2<Type>>> entry : intervals.entrySet()) {
            buff.append("["+entry.getKey().getStart() + "," + entry.getKey().getEnd() + "]:{");
            for (Interval2<Type> item : entry.getValue()) {
                buff.append("(" + item.getStart() + "," + item.getEnd() + "," + item.getData() + ")");
            }
            buff.append("} ");
        }
        return buff.toString();
    }

}
