/*
 * Event announcing a changed hydration goal for a user on a given date: a goal type, an amount as
 * a BigDecimal and a unit taken from HydrationIntakeDataPointAddedEvent.UnitType. Jackson builds
 * it through the annotated constructor, and the nested builder feeds the same constructor from
 * build(). builder(userId) sets only the user, leaving the date, type, unit, value and optional
 * trace id to the chained setters. User and trace ids live in CommandEvent; the goal fields are
 * held here in non-final fields that expose getters only.
 */
package com.fenrolor.cqrs.events.goals;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fenrolor.cqrs.events.data.points.HydrationIntakeDataPointAddedEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class HydrationGoalChangedEvent extends CommandEvent {


    /**
     * Date kept as the raw string received; nothing here parses it or checks its format.
     */
    private String dateOfGoal;

    private String type;

    private HydrationIntakeDataPointAddedEvent.UnitType unit;

    /**
     * BigDecimal keeps the goal amount exact, so 2.5 stays 2.5 rather than a binary approximation.
     */
    private BigDecimal value;


    /**
     * traceId is the one optional property, and JSON without it yields a null trace id. A missing
     * userId, dateOfGoal, type, unit or value makes Jackson reject the input. Under Jackson's
     * default enum handling, the unit text must name a UnitType constant.
     */
    @JsonCreator
    public HydrationGoalChangedEvent(@JsonProperty(required = true, value = "userId") String userId,
                                     @JsonProperty(required = false, value = "traceId") String traceId,
                                     @JsonProperty(required = true, value = "dateOfGoal") String dateOfGoal,
                                     @JsonProperty(required = true, value = "type") String type,
                                     @JsonProperty(required = true, value = "unit") HydrationIntakeDataPointAddedEvent.UnitType unit,
                                     @JsonProperty(required = true, value = "value") BigDecimal value
    ) {

        super(userId, traceId);

        this.dateOfGoal = dateOfGoal;

        this.type = type;

        this.unit = unit;

        this.value = value;

    }


    /**
     * Only the user id is set here. Calling build() straight away produces an event whose goal
     * fields and trace id are all null, since the builder checks nothing.
     */
    public static HydrationGoalChangedEventBuilder builder(String userId) {

        return hiddenBuilder().userId(userId);

    }

    public static HydrationGoalChangedEventBuilder hiddenBuilder() {

        return new HydrationGoalChangedEventBuilder();

    }

    public String getDateOfGoal() {
        return dateOfGoal;
    }

    public String getType() {
        return type;
    }

    public HydrationIntakeDataPointAddedEvent.UnitType getUnit() {
        return unit;
    }

    public BigDecimal getValue() {
        return value;
    }

    /**
     * The constructor is package-private, so callers elsewhere start from builder(userId) or
     * hiddenBuilder(). Each setter returns this for chaining.
     */
    public static class HydrationGoalChangedEventBuilder {
        private String dateOfGoal;
        private String traceId;
        private String type;
        private HydrationIntakeDataPointAddedEvent.UnitType unit;
        private String userId;
        private BigDecimal value;

        HydrationGoalChangedEventBuilder() {
        }

        public HydrationGoalChangedEvent build() {
            // The positional order userId, traceId, dateOfGoal, type, unit, value must match the
            // constructor. The four leading Strings would swap silently if this call were
            // reordered.
            return new HydrationGoalChangedEvent(userId, traceId, dateOfGoal, type, unit, value);
        }

        public HydrationGoalChangedEventBuilder dateOfGoal(String dateOfGoal) {
            this.dateOfGoal = dateOfGoal;
            return this;
        }

        public HydrationGoalChangedEventBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public HydrationGoalChangedEventBuilder type(String type) {
            this.type = type;
            return this;
        }

        public HydrationGoalChangedEventBuilder unit(HydrationIntakeDataPointAddedEvent.UnitType unit) {
            this.unit = unit;
            return this;
        }

        public HydrationGoalChangedEventBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public HydrationGoalChangedEventBuilder value(BigDecimal value) {
            this.value = value;
            return this;
        }

        @Override
        public String toString() {
            return "HydrationGoalChangedEvent.HydrationGoalChangedEventBuilder(userId=" + userId + ", traceId="
                    + traceId + ", dateOfGoal=" + dateOfGoal + ", type=" + type + ", unit=" + unit + ", value=" + value
                    + ")";
        }
    }


}
