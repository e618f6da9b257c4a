/*
 * Abstract per-minute movement count stamped with a Joda DateTime; create returns
 * AutoValue_MovementsPerMinute, whose constructor rejects a null time.
 */
package com.fenrolor.leaf.model;

import org.joda.time.DateTime;

public abstract class MovementsPerMinute {
    public static MovementsPerMinute create(DateTime time, int movementCount) {
        return new AutoValue_MovementsPerMinute(time, movementCount);
    }

    public MovementsPerMinute() {
    }

    public abstract int getMovementCount();

    public abstract DateTime getTime();
}
