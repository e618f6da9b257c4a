/*
 * Abstract DateTime-stamped int count whose create factory returns an IdleRecordValue built from
 * time and count.
 */
package com.fenrolor.leaf.model;

import org.joda.time.DateTime;

public abstract class TimedCount2 {
    public static TimedCount2 create(DateTime time, int count) {
        return new IdleRecordValue(time, count);
    }

    public TimedCount2() {
    }

    public abstract int getCount();

    public abstract DateTime getTime();
}
