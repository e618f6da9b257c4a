/*
 * Immutable value returned by GestureClassifierOutput.create, holding both gesture classes, the
 * sip amount and the event timestamp. The constructor rejects null classes, so equals and hashCode
 * can dereference them unchecked. equals accepts any GestureClassifierOutput and compares the sip
 * amount by bit pattern, matching hashCode, so NaN equals NaN while 0.0 and -0.0 differ.
 */
package com.fenrolor.algorithms.spring.gesture.classifier;

final class GestureOutputValue extends GestureClassifierOutput {

    private final GestureClass gestureClass;
    private final GestureClass gestureLooseClass;
    private final double sipAmountInLitres;
    private final long timestamp;

    GestureOutputValue(GestureClass gestureClass, GestureClass gestureLooseClass, double sipAmountInLitres, long timestamp) {
        if (gestureClass == null) {
            throw new NullPointerException("Null gestureClass");
        }
        this.gestureClass = gestureClass;
        if (gestureLooseClass == null) {
            throw new NullPointerException("Null gestureLooseClass");
        }
        this.gestureLooseClass = gestureLooseClass;
        // The amount is stored as given; classify passes the linear sip score divided by 1000.
        this.sipAmountInLitres = sipAmountInLitres;
        this.timestamp = timestamp;
    }

    @Override
    public GestureClass getGestureClass() {
        return gestureClass;
    }

    @Override
    public GestureClass getGestureLooseClass() {
        return gestureLooseClass;
    }

    @Override
    public double getSipAmountInLitres() {
        return sipAmountInLitres;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof GestureClassifierOutput) {
            GestureClassifierOutput that = (GestureClassifierOutput) o;
            return gestureClass.equals(that.getGestureClass())
                    && gestureLooseClass.equals(that.getGestureLooseClass())
                    && Double.doubleToLongBits(sipAmountInLitres) == Double.doubleToLongBits(that.getSipAmountInLitres())
                    && timestamp == that.getTimestamp();
        }
        return false;
    }

    @Override
    public int hashCode() {
        long sipBits = Double.doubleToLongBits(sipAmountInLitres);
        int h = 1;
        h *= 1000003;
        h ^= gestureClass.hashCode();
        h *= 1000003;
        h ^= gestureLooseClass.hashCode();
        h *= 1000003;
        // Folds the 64-bit sip pattern, and below it the timestamp, into 32 bits by XOR of the
        // high and low halves before each mix step.
        h ^= (int) ((sipBits >>> 32) ^ sipBits);
        h *= 1000003;
        h ^= (int) ((timestamp >>> 32) ^ timestamp);
        return h;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order under the public abstract type's name.
        return "GestureClassifierOutput{gestureClass=" + gestureClass + ", gestureLooseClass=" + gestureLooseClass
                + ", sipAmountInLitres=" + sipAmountInLitres + ", timestamp=" + timestamp + "}";
    }
}
