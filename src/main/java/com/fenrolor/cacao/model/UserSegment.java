package com.fenrolor.cacao.model;

import org.joda.time.DateTime;

/**
 * A span of the user's day marked with a type and a value, e.g. type "SLEEP" with value "NAP", or
 * "LEAF_POSITION" with the position worn.
 */
public class UserSegment extends Entity {

    private DateTime start;
    private DateTime end;
    private String type;
    private String value;

    public DateTime getStart() {
        return start;
    }

    public void setStart(DateTime start) {
        this.start = start;
    }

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

    @Override
    public String toString() {
        return "UserSegment{" +
                "start=" + start +
                ", end=" + end +
                ", type=" + type +
                ", value=" + value +
                ", " + super.toString() +
                '}';
    }
}
