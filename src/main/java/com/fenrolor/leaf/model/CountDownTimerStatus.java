package com.fenrolor.leaf.model;

/**
 * State of the countdown timer as the device reports it in "MMMM min. left,(s)".
 */
public enum CountDownTimerStatus {
    STOPPED(0),
    RUNNING(1);

    private final Integer timerNumber;

    CountDownTimerStatus(Integer timerNumber) {
        this.timerNumber = timerNumber;
    }

    public static CountDownTimerStatus valueFromTimerNumber(Integer timerNumber) {
        for (CountDownTimerStatus s : CountDownTimerStatus.values()) {
            if (s.timerNumber.equals(timerNumber)) return s;
        }
        throw new IllegalArgumentException(String.format("Timer status %d not supported by device.", timerNumber));
    }
}
