/*
 * Immutable pair of minute counts exposed through IntPair, where getFirst returns extendedMinutes
 * and getSecond returns lastMinutes, the reverse of the constructor's argument order.
 */
package com.fenrolor.leaf.model;

final class EnhancedStepAlertValue extends IntPair {
    private final int lastMinutes;
    private final int extendedMinutes;

    /**
     * Example: new EnhancedStepAlertValue(5, 20) gives getFirst 20 and getSecond 5.
     */
    EnhancedStepAlertValue(
        int lastMinutes,
        int extendedMinutes) {
        this.lastMinutes = lastMinutes;
        this.extendedMinutes = extendedMinutes;
    }

    @Override
    public int getFirst() {
        return extendedMinutes;
    }

    @Override
    public int getSecond() {
        return lastMinutes;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof IntPair) {
            IntPair that = (IntPair) o;
            // Each field is matched against the getter that returns it, which keeps equality
            // consistent with the swapped mapping for any IntPair.
            return (this.lastMinutes == that.getSecond())
                && (this.extendedMinutes == that.getFirst());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= lastMinutes;
        h$ *= 1000003;
        h$ ^= extendedMinutes;
        return h$;
    }

    @Override
    public String toString() {
        return "EnhancedStepAlert{"
            + "lastMinutes=" + lastMinutes + ", "
            + "extendedMinutes=" + extendedMinutes
            + "}";
    }
}
