/*
 * Wraps an int bit set of reset causes. toString decodes it against the ResetCause masks, while
 * equality and hashing use the raw int.
 */
package com.fenrolor.leaf.model;

import com.google.common.base.Joiner;

import java.util.LinkedList;

public class ResetReason {

    @SuppressWarnings("unused")
    public enum ResetCause {

        /**
         * POWERUP has mask 0, so the bit loop never matches it; it is named only when no bit is
         * set at all.
         */
        POWERUP(0),
        RESETPIN(1),
        DOG(1 << 1),
        SREQ(1 << 2),
        LOCKUP(1 << 3),
        OFF(1 << 16),
        LPCOMP(1 << 17),
        DIF(1 << 18);

        private int cause;

        ResetCause(int cause) {
            this.cause = cause;
        }

        public int getCause() {
            return cause;
        }
    }

    private int causes;

    public ResetReason(int causes) {
        this.causes = causes;
    }

    public int getCauses() {
        return causes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ResetReason that = (ResetReason) o;
        return causes == that.causes;
    }

    @Override
    public int hashCode() {
        return causes;
    }

    @Override
    public String toString() {
        LinkedList<String> causeNames = new LinkedList<>();
        for (ResetCause resetCause : ResetCause.values()) {
            // Example: causes 6 has bits 2 and 4, which match DOG and SREQ, so toString gives
            // DOG|SREQ, in declaration order.
            int bitMask = causes & resetCause.getCause();
            if (bitMask != 0) {
                causeNames.add(resetCause.name());
            }
        }
        if (causes == 0) {
            causeNames.add(ResetCause.POWERUP.name());
        }
        // Non-zero causes with no known bit, such as 1 << 4, end here.
        if (causeNames.isEmpty()) {
            return "UNKNOWN";
        }
        return Joiner.on("|").skipNulls().join(causeNames);
    }
}
