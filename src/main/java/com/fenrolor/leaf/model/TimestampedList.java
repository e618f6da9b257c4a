/*
 * Abstract timestamped list of MovementsPerMinute; of passes the time and the list unchanged to
 * AutoValue_PassiveRecord, without the null-list replacement StepHistory does.
 */
package com.fenrolor.leaf.model;

import java.util.List;

import org.joda.time.DateTime;

public abstract class TimestampedList {

    public static TimestampedList of(DateTime time, List<MovementsPerMinute> items) {
        return new AutoValue_PassiveRecord(time, items);
    }

    public abstract List<MovementsPerMinute> getItems();

    public abstract DateTime getTime();

}
