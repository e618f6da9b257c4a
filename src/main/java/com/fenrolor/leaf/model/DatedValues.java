/*
 * Abstract record of two ints and a java.util.Date; create passes value, date and step, in that
 * order, to IdleTimerResponseValue.
 */
package com.fenrolor.leaf.model;

import java.util.Date;

public abstract class DatedValues {
    public static DatedValues create(int value, Date date, int step) {
        return new IdleTimerResponseValue(value, date, step);
    }

    public DatedValues() {
    }

    public abstract int getValue();

    public abstract Date getDate();

    public abstract int getOtherValue();
}
