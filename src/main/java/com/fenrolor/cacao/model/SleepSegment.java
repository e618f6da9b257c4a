/*
 * Represents a timed interval with no value, tied to a user-data id and a source/sourceId pair,
 * with equality based on field values and Jackson type selection through "typeName". Instances are
 * built through constructors rather than a factory: empty, copy, copy with new bounds, bare
 * bounds, and bounds plus source fields. The copy constructors take field references straight from
 * the given segment, and the bounds variant then overwrites start and end.
 */
package com.fenrolor.cacao.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import source.SourceIdentified;
import interval.TimeSpan;

import org.joda.time.DateTime;

@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, property="typeName", visible=true, defaultImpl=SleepSegment.class)
public class SleepSegment extends Entity implements TimeSpan, SourceIdentified {

    private Long userDataId;
    private DateTime start;
    private DateTime end;
    private String source;
    private String sourceId;

    public SleepSegment() {
    }

    /**
     * Copies only the five fields declared in this class. Nothing held by the superclass part of
     * toCopy is carried over by this constructor.
     */
    public SleepSegment(SleepSegment toCopy) {
        this();
        userDataId = toCopy.getUserDataId();
        this.start = toCopy.getStart();
        this.end = toCopy.getEnd();
        this.source = toCopy.getSource();
        this.sourceId = toCopy.getSourceId();
    }

    public SleepSegment(DateTime start, DateTime end, SleepSegment sleepSegment) {
        // Copying first and overriding second means userDataId, source and sourceId come from
        // sleepSegment, while start and end come from the arguments.
        this(sleepSegment);
        this.setStart(start);
        this.setEnd(end);
    }

    public SleepSegment(DateTime start, DateTime end) {
        this();
        this.start = start;
        this.end = end;
    }

    public SleepSegment(DateTime start, DateTime end, String source, String sourceId) {
        this();
        this.start = start;
        this.end = end;
        this.source = source;
        this.sourceId = sourceId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // The superclass comparison must also pass, matching hashCode, which seeds from
        // super.hashCode.
        if (!super.equals(o)) return false;

        SleepSegment that = (SleepSegment) o;

        if (userDataId != null ? !userDataId.equals(that.userDataId) : that.userDataId != null) return false;
        if (start != null ? !start.equals(that.start) : that.start != null) return false;
        if (end != null ? !end.equals(that.end) : that.end != null) return false;
        if (source != null ? !source.equals(that.source) : that.source != null)
            return false;
        return sourceId != null ? sourceId.equals(that.sourceId) : that.sourceId == null;

    }

    @Override
    public DateTime getEnd() {
        return end;
    }

    @JsonIgnore
    public String getSource() {
        return source;
    }

    @Override
    @JsonIgnore
    public String getSourceId() {
        return sourceId;
    }

    @Override
    public DateTime getStart() {
        return start;
    }

    @JsonIgnore
    public Long getUserDataId() {
        return userDataId;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mixes in the five fields that equals compares, with null counting as 0. Changing one
        // method requires changing the other.
        result = 31 * result + (userDataId != null ? userDataId.hashCode() : 0);
        result = 31 * result + (start != null ? start.hashCode() : 0);
        result = 31 * result + (end != null ? end.hashCode() : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (sourceId != null ? sourceId.hashCode() : 0);
        return result;
    }

    public void setEnd(DateTime end) {
        this.end = end;
    }

    @JsonProperty
    public void setSource(String source) {
        this.source = source;
    }

    @JsonProperty
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setStart(DateTime start) {
        this.start = start;
    }

    public void setUserDataId(Long userDataId) {
        this.userDataId = userDataId;
    }

    @Override
    public String toString() {
        return "SleepSegment{" +
                "userDataId=" + userDataId +
                ", start=" + start +
                ", end=" + end +
                ", source='" + source + '\'' +
                ", sourceId='" + sourceId + '\'' +
                "} " + super.toString();
    }


}
