package com.fenrolor.leaf.model;

import java.util.List;

import org.joda.time.DateTime;

public abstract class TimestampedList {

    /**
     * No null check is made here on time or items.
     */
    public static TimestampedList of(DateTime time, List<LinePoint> items) {
        return new TimestampedListValue(time, items);
    }

    public abstract List<LinePoint> getItems();

    public abstract DateTime getTime();

}
