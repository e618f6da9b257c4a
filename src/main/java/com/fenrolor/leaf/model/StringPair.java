/*
 * Abstract pair of strings; create returns a FirmwareVersionResponseValue holding first and second
 * in argument order.
 */
package com.fenrolor.leaf.model;

public abstract class StringPair {
    public static StringPair create(String first, String second) {
        return new FirmwareVersionResponseValue(first, second);
    }

    public StringPair() {
    }

    public abstract String getFirst();

    public abstract String getSecond();
}
