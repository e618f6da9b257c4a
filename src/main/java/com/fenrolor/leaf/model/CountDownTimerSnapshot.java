/*
 * Abstract view of a countdown timer's state: its Timer2 settings, a status, and the remaining
 * minutes; create returns a CountDownTimerResponseValue carrying the three arguments.
 */
package com.fenrolor.leaf.model;

public abstract class CountDownTimerSnapshot {
    public static CountDownTimerSnapshot create(Timer2 timer, CountDownTimerStatus countDownTimerStatus, int remaining) {
        return new CountDownTimerResponseValue(timer, countDownTimerStatus, remaining);
    }

    public CountDownTimerSnapshot() {
    }

    public abstract Timer2 getTimer();

    public abstract CountDownTimerStatus getStatus();

    public abstract int getRemainingMinutes();
}
