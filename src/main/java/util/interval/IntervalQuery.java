/*
 * Adds two queries to IntervalCollection: an overlap search through the tree and a scan of the raw
 * list.
 */
package util.interval;

import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class IntervalQuery<Type> extends IntervalCollection<Type> {

    public List<Interval2<Type>> findOverlapping(Interval2<Type> interval) {
        return super.queryOverlap(interval.getStart(), interval.getEnd());
    }

    public SortedSet<Interval2<Type>> findMatching (long lengthLimit, Type type) {
        // The TreeSet orders by start and then end, so among intervals with equal bounds only the
        // first one found is kept.
        SortedSet<Interval2<Type>> result = new TreeSet<Interval2<Type>>();
        for (Interval2<Type> inter : getIntervals()) {
            if (inter.getEnd() - inter.getStart() >= lengthLimit && inter.getData().equals(type))
                result.add(inter);
        }
        return result;
    }


}
