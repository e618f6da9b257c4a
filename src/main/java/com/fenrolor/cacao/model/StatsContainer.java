/*
 * Describes one statistics entry: a type code, drawable and string resource ids, and a list of
 * Stats, exposed through abstract accessors and built by the static create. The Type annotation
 * limits the int code to the constants declared here.
 */
package com.fenrolor.cacao.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.StringRes;


import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * StatsContainerValue holds it, with value-based equals, hashCode and toString. It
 * throws on a null stats list at construction.
 */
public abstract class StatsContainer {

    public static final int STEPS = 0;
    public static final int STEPS_LOCKED = 1;
    public static final int ACTIVE_TIME = 2;
    public static final int DISTANCE = 3;
    public static final int DISTANCE_LOCKED = 4;
    public static final int CALORIES = 5;
    public static final int SLEEP_DURATION = 6;
    public static final int DEEP_SLEEP = 7;
    public static final int DEEP_SLEEP_LOCKED = 8;
    public static final int MEDITATION_TIME = 9;
    public static final int MEDITATION_SESSIONS = 10;
    public static final int STRESS_SENSITIVITY = 11;
    public static final int STRESS_STEPS = 12;
    public static final int STRESS_ACTIVE_TIME = 13;
    public static final int STRESS_SLEEP = 14;
    public static final int STRESS_MEDITATION = 15;
    public static final int STRESS_PERIOD = 16;
    public static final int STRESS_PREGNANCY = 17;

    /**
     * Passes the four values to StatsContainerValue. The annotations let Android lint check that
     * each int is a Type code, a drawable id or a string id.
     */
    public static StatsContainer create(@Type int type, @DrawableRes int iconResId, @StringRes int titleResId, List<Stats> stats) {
        return new StatsContainerValue(type, iconResId, titleResId, stats);
    }

    public abstract @DrawableRes
    int iconResId();

    public abstract
    @StringRes
    int titleResId();

    public abstract @Type int type();

    public abstract List<Stats> stats();

    /**
     * With SOURCE retention the annotation is seen only by tooling and is absent from compiled
     * classes, so no check on the type code happens at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STEPS, STEPS_LOCKED, ACTIVE_TIME, DISTANCE, DISTANCE_LOCKED, CALORIES, SLEEP_DURATION, DEEP_SLEEP, DEEP_SLEEP_LOCKED, MEDITATION_TIME, MEDITATION_SESSIONS, STRESS_SENSITIVITY, STRESS_STEPS, STRESS_ACTIVE_TIME, STRESS_SLEEP, STRESS_MEDITATION, STRESS_PERIOD, STRESS_PREGNANCY})
    public @interface Type {
    }
}
