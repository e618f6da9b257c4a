/*
 * Abstract step record of a time, a count and a list of timed counts; of replaces a null list with
 * a new empty LinkedList before building AutoValue_StepRecord.
 */
package com.fenrolor.leaf.model;

import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;

public abstract class StepHistory {

    public static StepHistory of(DateTime time, int count, List<TimedCount> counts) {
        if (counts == null) {
            counts = new LinkedList<>();
        }
        return new AutoValue_StepRecord(time, count, counts);
    }

    public abstract List<TimedCount> getCounts();

    public abstract DateTime getTime();

    public abstract int getCount();
}
