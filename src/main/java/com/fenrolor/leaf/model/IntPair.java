/*
 * Abstract pair of ints whose create factory returns an EnhancedStepAlertValue holding first and
 * second in order.
 */
package com.fenrolor.leaf.model;

public abstract class IntPair {
    public static IntPair create(int first, int second) {
        return new EnhancedStepAlertValue(first, second);
    }

    public IntPair() {
    }

    public abstract int getFirst();

    public abstract int getSecond();
}
