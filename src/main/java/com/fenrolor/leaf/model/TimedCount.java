/*
 * Abstract time-and-count value whose factory of hands both arguments to AutoValue_StepsPerMinute.
 */
package com.fenrolor.leaf.model;

import org.joda.time.DateTime;

public abstract class TimedCount {
    public static TimedCount of(DateTime time, Integer count) {
        return new AutoValue_StepsPerMinute(time, count);
    }

    public abstract int getCount();

    public abstract DateTime getTime();

}
