/*
 * Represents a timed interval with an Integer value, a user-data id and a source/sourceId pair,
 * with equality based on field values and Jackson type selection through "typeName". The getter
 * and setter annotations make source and sourceId input-only in JSON, while userDataId is excluded
 * entirely. The nested factory builds instances through chained create overloads: the bare bounds
 * version makes the object, the value version adds the value, and the template version adds
 * userDataId and the source fields.
 */
package com.fenrolor.cacao.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import source.SourceIdentified;
import g6.ChatMessage;
import g6.ValueSegment;

import org.joda.time.DateTime;

/**
 * Jackson uses this class when the JSON has no typeName, and visible=true still exposes that
 * property after the type has been chosen.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, property="typeName", visible=true, defaultImpl=StepSegment.class)
public class StepSegment extends Entity implements ValueSegment<Integer>, SourceIdentified {

    private Long userDataId;
    private DateTime start;
    private DateTime end;
    private Integer value;
    private String source;
    private String sourceId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // The superclass must compare equal as well, which matches hashCode seeding from
        // super.hashCode.
        if (!super.equals(o)) return false;

        StepSegment that = (StepSegment) o;

        if (userDataId != null ? !userDataId.equals(that.userDataId) : that.userDataId != null) return false;
        if (start != null ? !start.equals(that.start) : that.start != null) return false;
        if (end != null ? !end.equals(that.end) : that.end != null) return false;
        if (value != null ? !value.equals(that.value) : that.value != null) return false;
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
        // Covers the same six fields as equals, with null as 0. Keep the two methods in step when
        // adding fields.
        result = 31 * result + (userDataId != null ? userDataId.hashCode() : 0);
        result = 31 * result + (start != null ? start.hashCode() : 0);
        result = 31 * result + (end != null ? end.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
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

    public void setValue(Integer value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "StepSegment{" +
                "userDataId=" + userDataId +
                ", start=" + start +
                ", end=" + end +
                ", value=" + value +
                ", source='" + source + '\'' +
                ", sourceId='" + sourceId + '\'' +
                "} " + super.toString();
    }


    @Override
    public Integer getValue() {
        return value;
    }

    public static final class StepSegmentFactory implements ChatMessage<Integer, StepSegment> {
        @Override
        public StepSegment copy(StepSegment timeSegment) {
            // Copying reuses the template path with the segment's own bounds, so every field
            // declared here is carried over.
            return create(timeSegment.getStart(), timeSegment.getEnd(), timeSegment);
        }

        @Override
        public StepSegment create(DateTime start, DateTime end, StepSegment stepSegment) {
            // Starts from create(start, end, value) and then copies userDataId, source and
            // sourceId from the template. A null template throws NullPointerException.
            StepSegment toReturn = create(start, end, stepSegment.getValue());
            toReturn.setUserDataId(stepSegment.getUserDataId());
            toReturn.setSource(stepSegment.getSource());
            toReturn.setSourceId(stepSegment.getSourceId());
            return toReturn;
        }

        @Override
        public StepSegment create(DateTime start, DateTime end) {
            // Base of the chain: every field except start and end stays null here.
            StepSegment toReturn = new StepSegment();
            toReturn.setStart(start);
            toReturn.setEnd(end);
            return toReturn;
        }

        @Override
        public StepSegment create(DateTime start, DateTime end, Integer value) {
            // Builds on the bare bounds overload. A null value is stored as given.
            StepSegment toReturn = create(start, end);
            toReturn.setValue(value);
            return toReturn;
        }
    }

}
