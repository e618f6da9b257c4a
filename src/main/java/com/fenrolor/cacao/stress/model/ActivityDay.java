/*
 * Immutable value holding one day's step count and active minutes; create returns the concrete
 * ActivityDayValue.
 */
package com.fenrolor.cacao.stress.model;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ActivityDay {

    public static ActivityDay create(int steps, int activeMinutes) {
        return new ActivityDayValue(steps, activeMinutes);
    }

    public abstract int steps();

    public abstract int activeMinutes();
}
