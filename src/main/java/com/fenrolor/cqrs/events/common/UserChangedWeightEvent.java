/*
 * Records, as a command event, a user's new weight together with the date of the measurement. It
 * is created by Jackson, which requires userId, weight and measurementDate, or through the nested
 * builder. Only userId is preset by builder(userId), so weight and measurementDate must be set
 * with their fluent setters before build(). Otherwise those values reach the constructor as null.
 */
package com.fenrolor.cqrs.events.common;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

public class UserChangedWeightEvent extends CommandEvent {

    /**
     * Stored as given: there is no range or null check on this path.
     */
    private final Double weight;
    /**
     * Kept as a plain String; this class neither parses nor validates its format.
     */
    private final String measurementDate;

    @JsonCreator
    public UserChangedWeightEvent(
            @JsonProperty(value = "userId", required = true) String userId,
            @JsonProperty("traceId") String traceId,
            @JsonProperty(value = "weight", required = true) Double weight,
            @JsonProperty(value = "measurementDate", required = true) String measurementDate
    ) {
        super(userId, traceId);
        this.weight = weight;
        this.measurementDate = measurementDate;
    }

    public static UserChangedWeightEventBuilder builder(String userId) {
        return hiddenBuilder().userId(userId);
    }

    public static UserChangedWeightEventBuilder hiddenBuilder() {
        return new UserChangedWeightEventBuilder();
    }

    public String getMeasurementDate() {
        return measurementDate;
    }

    public Double getWeight() {
        return weight;
    }

    @Setter
    @Accessors(fluent = true)
    @ToString
    public static class UserChangedWeightEventBuilder {

        private String userId;
        private String traceId;
        private Double weight;
        private String measurementDate;

        UserChangedWeightEventBuilder() {}

        public UserChangedWeightEvent build() {
            return new UserChangedWeightEvent(userId, traceId, weight, measurementDate);
        }
    }

    /**
     * Written by hand so that userId and traceId, held by CommandEvent, appear through its getters
     * beside this class's own fields. For example, user u1 with no trace and weight 72.5 prints as
     * UserChangedWeightEvent{userId: u1, traceId: null, weight: 72.5, measurementDate: ...} with
     * the stored date string last.
     */
    @Override
    public String toString() {
        return "UserChangedWeightEvent{" +
                "userId: " + getUserId() +
                ", traceId: " + getTraceId() +
                ", weight: " + weight +
                ", measurementDate: " + measurementDate +
                "}";
    }
}
