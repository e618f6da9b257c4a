/*
 * Records one hydration intake for a user: an id, a springId, the time, a unit and an amount.
 * Jackson reads it through the annotated constructor, or code assembles it with the nested
 * builder. User and trace ids are passed up to CommandEvent, and getId() overrides the parent's
 * accessor to return this event's own id. The nested UnitType enum pairs each unit with a factor
 * and a short label, and the V2 and changed hydration events reuse it.
 */
package com.fenrolor.cqrs.events.data.points;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Date;

public class HydrationIntakeDataPointAddedEvent extends CommandEvent {

    private String id;
    private String springId;
    private Date time;
    private UnitType unitType;
    private BigDecimal value;

    /**
     * All seven keys are required, traceId included, so JSON lacking any of them fails to
     * deserialize, while an explicit null passes. unitType is read by constant name, so the JSON
     * must say "litre" or "oz", not "l".
     */
    @JsonCreator
    public HydrationIntakeDataPointAddedEvent(@JsonProperty(value = "userId", required = true) String userId,
                                              @JsonProperty(value = "traceId", required = true) String traceId,
                                              @JsonProperty(value = "id", required = true) String id,
                                              @JsonProperty(value = "springId", required = true) String springId,
                                              @JsonProperty(value = "time", required = true) Date time,
                                              @JsonProperty(value = "unitType", required = true) UnitType unitType,
                                              @JsonProperty(value = "value", required = true) BigDecimal value) {
        super(userId, traceId);
        this.id = id;
        this.springId = springId;
        this.time = time;
        this.unitType = unitType;
        this.value = value;
    }

    /**
     * Parameters come in a different order from the constructor (userId and traceId are last here
     * and first there), and five of them are Strings, so a misordered call compiles silently.
     */
    public static HydrationIntakeDataPointAddedEventBuilder builder(String id, String springId, Date time, UnitType unitType, BigDecimal value, String userId, String traceId) {

        return hiddenBuilder()
                .id(id)
                .springId(springId)
                .time(time)
                .unitType(unitType)
                .value(value)
                .userId(userId)
                .traceId(traceId);
    }

    public static HydrationIntakeDataPointAddedEventBuilder hiddenBuilder() {
        return new HydrationIntakeDataPointAddedEventBuilder();
    }

    public static class HydrationIntakeDataPointAddedEventBuilder {
        private String userId;
        private String traceId;
        private String id;
        private String springId;
        private Date time;
        private UnitType unitType;
        private BigDecimal value;

        HydrationIntakeDataPointAddedEventBuilder() {
        }

        public HydrationIntakeDataPointAddedEventBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public HydrationIntakeDataPointAddedEventBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public HydrationIntakeDataPointAddedEventBuilder id(String id) {
            this.id = id;
            return this;
        }

        public HydrationIntakeDataPointAddedEventBuilder springId(String springId) {
            this.springId = springId;
            return this;
        }

        public HydrationIntakeDataPointAddedEventBuilder time(Date time) {
            this.time = time;
            return this;
        }

        public HydrationIntakeDataPointAddedEventBuilder unitType(UnitType unitType) {
            this.unitType = unitType;
            return this;
        }

        public HydrationIntakeDataPointAddedEventBuilder value(BigDecimal value) {
            this.value = value;
            return this;
        }

        public HydrationIntakeDataPointAddedEvent build() {
            return new HydrationIntakeDataPointAddedEvent(userId, traceId, id, springId, time, unitType, value);
        }

        @Override
        public String toString() {
            return "HydrationIntakeDataPointAddedEvent.HydrationIntakeDataPointAddedEventBuilder(userId=" + userId
                    + ", traceId=" + traceId
                    + ", id=" + id
                    + ", springId=" + springId
                    + ", time=" + time
                    + ", unitType=" + unitType
                    + ", value=" + value + ")";
        }
    }

    /**
     * Overrides CommandEvent's getId, so code working with the parent type gets this intake's id.
     */
    @Override
    public String getId() {
        return id;
    }

    public String getSpringId() {
        return springId;
    }

    public Date getTime() {
        return time;
    }

    public UnitType getUnitType() {
        return unitType;
    }

    public BigDecimal getValue() {
        return value;
    }

    /**
     * Jackson maps these by constant name; the unit label plays no part in that mapping.
     */
    public enum UnitType {

        litre(BigDecimal.ONE, "l"),
        /**
         * Built from a String so the BigDecimal keeps exactly seven decimal places; a double
         * literal would carry binary rounding. Multiplying an amount of 2 by this factor gives
         * 0.0591470, while litre's factor of 1 leaves amounts unchanged.
         */
        oz(new BigDecimal("0.0295735"), "oz");

        private final BigDecimal koef;
        private final String unit;

        UnitType(BigDecimal koef, String unit) {
            this.koef = koef;
            this.unit = unit;
        }

        public BigDecimal getKoef() {
            return koef;
        }

        public String getUnit() {
            return unit;
        }

    }

}
