/*
 * Represents one stretch of time, from start to end, spent in one activity mode of Type, carrying
 * a userDataId and tagged with a source and sourceId. getStart, getEnd and getSourceId serve the
 * TimeSpan and SourceIdentified interfaces. In JSON, start, end and type are read and written,
 * source and sourceId are accepted on input but never written, and the type tag travels in a
 * typeName property.
 */
package com.fenrolor.cacao.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import interval.TimeSpan;
import source.SourceIdentified;

import org.joda.time.DateTime;

/**
 * The type id is read from and written to a typeName property through a custom id; visible keeps
 * that property available to the deserializer, and defaultImpl makes ModeSegment the class used
 * when no type id is given.
 */
@JsonTypeInfo(
        defaultImpl = ModeSegment.class,
        visible = true,
        use = JsonTypeInfo.Id.CUSTOM,
        property = "typeName"
)
public class ModeSegment extends Entity implements TimeSpan, SourceIdentified {
    /**
     * An enum class for the activity modes available.
     */
    public enum Type {
        ACTIVE,
        MOVEMENT,
        IDLE
    }

    private Long userDataId;

    private DateTime start;
    private DateTime end;
    private Type type;

    private String source;
    private String sourceId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ModeSegment that = (ModeSegment) o;

        if (userDataId != null ? !userDataId.equals(that.userDataId) : that.userDataId != null)
            return false;
        if (start != null ? !start.equals(that.start) : that.start != null) return false;
        if (end != null ? !end.equals(that.end) : that.end != null) return false;
        // Enum constants are singletons, so != compares the types and treats two nulls as equal.
        if (type != that.type) return false;
        if (source != null ? !source.equals(that.source) : that.source != null) return false;
        return sourceId != null ? sourceId.equals(that.sourceId) : that.sourceId == null;

    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal segments hash alike.
        int result = super.hashCode();
        result = 31 * result + (userDataId != null ? userDataId.hashCode() : 0);
        result = 31 * result + (start != null ? start.hashCode() : 0);
        result = 31 * result + (end != null ? end.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (sourceId != null ? sourceId.hashCode() : 0);
        return result;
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

    public Type getType() {
        return type;
    }

    @JsonIgnore
    public Long getUserDataId() {
        return userDataId;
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

    public void setType(Type type) {
        this.type = type;
    }

    public void setUserDataId(Long userDataId) {
        this.userDataId = userDataId;
    }

    @Override
    public String toString() {
        // Prints all six fields and then appends Entity's own text.
        return "ModeSegment{" +
                "userDataId=" + userDataId +
                ", start=" + start +
                ", end=" + end +
                ", type=" + type +
                ", source='" + source + '\'' +
                ", sourceId='" + sourceId + '\'' +
                "} " + super.toString();
    }
}
