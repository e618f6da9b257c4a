/*
 * Immutable snapshot of a timer, its status and the minutes left, exposed through the abstract
 * getters of CountDownTimerSnapshot. The constructor rejects a null timer or status, so equals and
 * hashCode can dereference both fields without checks; remainingMinutes is stored as given, with
 * no range check.
 */
package com.fenrolor.leaf.model;

final class CountDownTimerResponseValue extends CountDownTimerSnapshot {
    private final Timer2 countDownTimer;
    private final CountDownTimerStatus countDownTimerStatus;
    private final int remainingMinutes;

    CountDownTimerResponseValue(
        Timer2 countDownTimer,
        CountDownTimerStatus countDownTimerStatus,
        int remainingMinutes) {
        // Each null check runs before its field is set, so a null argument stops construction with
        // a NullPointerException that names that argument.
        if (countDownTimer == null) {
            throw new NullPointerException("Null countDownTimer");
        }
        this.countDownTimer = countDownTimer;
        if (countDownTimerStatus == null) {
            throw new NullPointerException("Null countDownTimerStatus");
        }
        this.countDownTimerStatus = countDownTimerStatus;
        this.remainingMinutes = remainingMinutes;
    }

    @Override
    public Timer2 getTimer() {
        return countDownTimer;
    }

    @Override
    public CountDownTimerStatus getStatus() {
        return countDownTimerStatus;
    }

    @Override
    public int getRemainingMinutes() {
        return remainingMinutes;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality is open to any CountDownTimerSnapshot whose three getters match, not just this
        // class.
        if (o instanceof CountDownTimerSnapshot) {
            CountDownTimerSnapshot that = (CountDownTimerSnapshot) o;
            return (this.countDownTimer.equals(that.getTimer()))
                && (this.countDownTimerStatus.equals(that.getStatus()))
                && (this.remainingMinutes == that.getRemainingMinutes());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Same multiply-by-1000003-then-XOR scheme per field, in constructor order, giving equal
        // objects equal hashes.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= countDownTimer.hashCode();
        h$ *= 1000003;
        h$ ^= countDownTimerStatus.hashCode();
        h$ *= 1000003;
        h$ ^= remainingMinutes;
        return h$;
    }

    @Override
    public String toString() {
        // The label reads CountDownTimerResponse rather than the class name.
        return "CountDownTimerResponse{"
            + "countDownTimer=" + countDownTimer + ", "
            + "countDownTimerStatus=" + countDownTimerStatus + ", "
            + "remainingMinutes=" + remainingMinutes
            + "}";
    }
}
