// Stand-in for play-services-fitness (not served here): the value of one field of a data point.
package com.google.android.gms.fitness.data;

public final class Value {
    private final int format;
    private Object value;

    Value(int format) {
        this.format = format;
    }

    public int getFormat() {
        return format;
    }

    public boolean isSet() {
        return value != null;
    }

    public int asInt() {
        if (format != Field.FORMAT_INT32) throw new IllegalStateException("Value is not in int format");
        return value == null ? 0 : (Integer) value;
    }

    public float asFloat() {
        if (format != Field.FORMAT_FLOAT) throw new IllegalStateException("Value is not in float format");
        return value == null ? 0f : (Float) value;
    }

    /** The activity name of an activity field. */
    public String asActivity() {
        return (String) value;
    }

    void set(Object value) {
        this.value = value;
    }

    Object get() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
