/*
 * Splits a list of time spans into groups, each group a list.
 */
package grouping;

import interval.TimeSpan;

import java.util.Collection;
import java.util.List;

public interface Grouper<S extends TimeSpan> {
    public Collection<List<S>> group(List<S> slices);
}
