package com.fenrolor.algorithms.spring.gesture.classifier;

/**
 * Result of gesture classification.
 */
public abstract class GestureClassifierOutput {
    /**
     * Possible gesture types after  classification.
     */
    public enum  GestureClass {
        SIP, SPILL
    }

    /**
     * Takes the 0.5-threshold class first, then the 0.8-threshold class. A null class throws
     * NullPointerException.
     */
    public static GestureClassifierOutput create(GestureClassifierOutput.GestureClass gestureRecognized, GestureClassifierOutput.GestureClass gestureLooseRecognized, double sipAmountInLitres, long timestamp){
        return new GestureOutputValue(gestureRecognized,gestureLooseRecognized,sipAmountInLitres,timestamp);
    }

    /**
     * Class into which gesture was classified with threshold 0.5
     */
    public abstract GestureClass getGestureClass();

    /**
     * Class into which gesture was classified with threshold 0.8
     */
    public abstract GestureClass getGestureLooseClass();

    /**
     * Amount of beverage consumed.
     */
    public abstract double getSipAmountInLitres();

    /**
     * When built by classify, this is the timestamp of the input event.
     */
    public abstract long getTimestamp();

}
