/*
 * Value type for one stretch of sleep, made of a type code and a start and end time; instances
 * come from builder or create, both backed by AutoValue_SleepQualitySegment.
 */
package com.fenrolor.cacao.sleep.model;

import com.google.auto.value.AutoValue;

import java.io.Serializable;

import org.joda.time.DateTime;

@AutoValue
public abstract class SleepQualitySegment implements Serializable {

    /**
     * Codes for type(); nothing here checks that a given value is one of these three.
     */
    public static final int DEEP_SLEEP = 1;
    public static final int LIGHT_SLEEP = 2;
    public static final int AWAKE = 3;

    public abstract int type();

    public abstract DateTime start();

    public abstract DateTime end();

    public static SegmentBuilder builder() {
        return new AutoValue_SleepQualitySegment.SegmentBuilderImpl();
    }

    /**
     * Throws IllegalStateException when start or end is null; type is a primitive and so is always
     * set here.
     */
    public static SleepQualitySegment create(int type, DateTime start, DateTime end) {
        return builder().setType(type).setStart(start).setEnd(end).build();
    }

    public static abstract class SegmentBuilder {
        public abstract SegmentBuilder setType(int type);

        public abstract SegmentBuilder setStart(DateTime dateTime);

        public abstract SegmentBuilder setEnd(DateTime dateTime);

        public abstract SleepQualitySegment build();
    }

}
