/*
 * Immutable pair of two int timeouts that implements StepAlertRange, exposing the first as
 * getFirst and the second as getSecond; toString labels them slp1Timeout and slp2Timeout.
 */
package com.fenrolor.leaf.model;

final class AutoValue_PassiveModeTimeout extends StepAlertRange {
    private final int slp1Timeout;
    private final int slp2Timeout;

    AutoValue_PassiveModeTimeout(int slp1Timeout, int slp2Timeout) {
        this.slp1Timeout = slp1Timeout;
        this.slp2Timeout = slp2Timeout;
    }

    public int getFirst() {
        return this.slp1Timeout;
    }

    public int getSecond() {
        return this.slp2Timeout;
    }

    /**
     * Order matters: any StepAlertRange with the same first and second values matches, so (5, 10)
     * equals (5, 10) but not (10, 5).
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof StepAlertRange) {
            StepAlertRange that = (StepAlertRange)o;
            return this.slp1Timeout == that.getFirst() && this.slp2Timeout == that.getSecond();
        } else {
            return false;
        }
    }

    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.slp1Timeout;
        h *= 1000003;
        h ^= this.slp2Timeout;
        return h;
    }

    public String toString() {
        return "PassiveModeTimeout{slp1Timeout=" + this.slp1Timeout + ", slp2Timeout=" + this.slp2Timeout + "}";
    }
}
