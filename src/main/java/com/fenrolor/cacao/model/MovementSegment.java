/*
 * Represents a timed interval that carries an Integer value, a user-data id and a source/sourceId
 * pair, with equality based on field values and a nested factory that builds and copies instances.
 * Jackson reads the concrete type from the "typeName" property and uses this class when that
 * property is absent. The getter and setter annotations let source and sourceId be read from JSON
 * without being written out, while userDataId is dropped in both directions. The factory's create
 * overloads call one another from the fullest to the barest, so every instance starts from a bare
 * start/end segment and then has its other fields filled in.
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
 * visible=true keeps the typeName value available to deserialization as an ordinary property after
 * it has picked the type; defaultImpl applies when the JSON has no typeName at all.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, property="typeName", visible=true, defaultImpl=MovementSegment.class)
public class MovementSegment extends Entity implements ValueSegment<Integer>, SourceIdentified {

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

        // The superclass comparison must also pass, and hashCode likewise starts from
        // super.hashCode, which keeps equal objects hashing equally.
        if (!super.equals(o)) return false;

        MovementSegment that = (MovementSegment) o;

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
        // Mixes in the same six fields that equals compares, with null counting as 0. A field
        // added to equals must be added here too.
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
        return "MovementSegment{" +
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

    public static final class MovementSegmentFactory implements ChatMessage<Integer, MovementSegment> {
        @Override
        public MovementSegment copy(MovementSegment timeSegment) {
            // Copies by feeding the segment's own start and end to the three-argument create, so
            // the copy keeps value, userDataId, source and sourceId.
            return create(timeSegment.getStart(), timeSegment.getEnd(), timeSegment);
        }

        @Override
        public MovementSegment create(DateTime start, DateTime end, MovementSegment movementSegment) {
            // Builds the base through create(start, end, value) and then copies the remaining
            // three fields from the template. A null template throws NullPointerException at its
            // first getter.
            MovementSegment toReturn = create(start, end, movementSegment.getValue());
            toReturn.setUserDataId(movementSegment.getUserDataId());
            toReturn.setSource(movementSegment.getSource());
            toReturn.setSourceId(movementSegment.getSourceId());
            return toReturn;
        }

        @Override
        public MovementSegment create(DateTime start, DateTime end) {
            // Bottom of the chain: value, userDataId, source and sourceId remain null until a
            // caller sets them.
            MovementSegment toReturn = new MovementSegment();
            toReturn.setStart(start);
            toReturn.setEnd(end);
            return toReturn;
        }

        @Override
        public MovementSegment create(DateTime start, DateTime end, Integer value) {
            MovementSegment toReturn = create(start, end);
            toReturn.setValue(value);
            return toReturn;
        }
    }

}
