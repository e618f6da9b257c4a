/*
 * Models a hand-entered time span as a mutable bean extending Entity and implementing TimeSpan,
 * with a start, an end, a type and a value. isSleep, isNap and isAwake test the type and value
 * strings against fixed constants and are kept out of JSON. equals and hashCode add the four
 * fields to Entity's versions.
 */
package com.fenrolor.cacao.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import interval.TimeSpan;

import org.joda.time.DateTime;

/**
 * A span the user entered by hand: a type (SLEEP, or the leaf position) with its value, such as
 * SLEEP with SLEEP, NAP or AWAKE.
 */
public class UserSegment extends Entity implements TimeSpan {

    /**
     * TYPE_SLEEP and VALUE_SLEEP hold the same text but are checked against different fields, so a
     * sleep segment has SLEEP in both type and value.
     */
    private static final String TYPE_SLEEP = "SLEEP";
    private static final String VALUE_SLEEP = "SLEEP";
    private static final String VALUE_NAP = "NAP";
    private static final String VALUE_AWAKE = "AWAKE";

    private DateTime start;
    private DateTime end;
    private String type;
    private String value;

    @Override
    public DateTime getStart() {
        return start;
    }

    public void setStart(DateTime start) {
        this.start = start;
    }

    @Override
    public DateTime getEnd() {
        return end;
    }

    public void setEnd(DateTime end) {
        this.end = end;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @JsonIgnore
    public boolean isSleep() {
        // Calling equals on the constant keeps a null type or value from throwing; either one
        // being null gives false. The three checks differ only in the value they require.
        return TYPE_SLEEP.equals(type) && VALUE_SLEEP.equals(value);
    }

    @JsonIgnore
    public boolean isNap() {
        return TYPE_SLEEP.equals(type) && VALUE_NAP.equals(value);
    }

    @JsonIgnore
    public boolean isAwake() {
        return TYPE_SLEEP.equals(type) && VALUE_AWAKE.equals(value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Entity's comparison runs first. Then start, end, type and value must each match, with
        // two nulls counted as equal.
        if (!super.equals(o)) return false;

        UserSegment that = (UserSegment) o;

        if (start != null ? !start.equals(that.start) : that.start != null) return false;
        if (end != null ? !end.equals(that.end) : that.end != null) return false;
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Uses the same fields as equals, each null adding 0, so equal segments get equal hashes.
        result = 31 * result + (start != null ? start.hashCode() : 0);
        result = 31 * result + (end != null ? end.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Unlike the other classes, the Entity part is printed after the closing brace, and type
        // and value are quoted.
        return "UserSegment{" +
                "start=" + start +
                ", end=" + end +
                ", type='" + type + '\'' +
                ", value='" + value + '\'' +
                "} " + super.toString();
    }
}
