/*
 * Describes one hydration intake entry for a user: the device it came from, the moment, the amount
 * with its UnitType, and a firebaseId, on top of the userId and traceId handed to CommandEvent.
 * Instances come either from Jackson, through the annotated constructor, or from the nested
 * builder, whose build() calls that same constructor, so both paths store values the same way.
 * Lombok generates getters only, and the class declares no setters, so field values stay as they
 * were passed at construction.
 */
package com.fenrolor.cqrs.events.hydration;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Getter;

import java.math.BigDecimal;
import java.util.Date;

@Getter
public class HydrationIntakeAddedEvent extends CommandEvent {

    private String deviceId;
    private String deviceType;
    private Date time;
    private UnitType unitType;
    private BigDecimal value;
    private String firebaseId;

    /**
     * Jackson deserializes through this constructor. Every property except traceId is marked
     * required, so JSON that omits, for example, deviceId fails to deserialize. An explicit null
     * is still accepted and stored as null.
     */
    @JsonCreator
    public HydrationIntakeAddedEvent(@JsonProperty(required = true, value = "userId") String userId,
                                     @JsonProperty(required = false, value = "traceId") String traceId,
                                     @JsonProperty(required = true, value = "deviceId") String deviceId,
                                     @JsonProperty(required = true, value = "deviceType") String deviceType,
                                     @JsonProperty(required = true, value = "time") Date time,
                                     @JsonProperty(required = true, value = "unitType") UnitType unitType,
                                     @JsonProperty(required = true, value = "value") BigDecimal value,
                                     @JsonProperty(required = true, value = "firebaseId") String firebaseId) {
        // userId and traceId are held by the superclass, not by fields of this class.
        super(userId, traceId);
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.time = time;
        this.unitType = unitType;
        this.value = value;
        this.firebaseId = firebaseId;
    }

    /**
     * Usual entry point, which returns a builder with userId already set, e.g.
     * builder("u1").unitType(UnitType.litre).value(new BigDecimal("0.25")).build().
     */
    public static HydrationIntakeAddedEventBuilder builder(String userId) {
        return hiddenBuilder().userId(userId);
    }
    
    /**
     * Returns a builder with nothing set. The builder's constructor is package-private, so code
     * outside this package can get builders only through these two factories.
     */
    public static HydrationIntakeAddedEvent.HydrationIntakeAddedEventBuilder hiddenBuilder() {
        return new HydrationIntakeAddedEventBuilder();
    }

    public static class HydrationIntakeAddedEventBuilder {

        private String userId;
        private String traceId;
        private String deviceId;
        private String deviceType;
        private Date time;
        private UnitType unitType;
        private BigDecimal value;
        private String firebaseId;

        HydrationIntakeAddedEventBuilder() {}

        public HydrationIntakeAddedEventBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public HydrationIntakeAddedEventBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public HydrationIntakeAddedEventBuilder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public HydrationIntakeAddedEventBuilder deviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public HydrationIntakeAddedEventBuilder time(Date time) {
            this.time = time;
            return this;
        }

        public HydrationIntakeAddedEventBuilder unitType(UnitType unitType) {
            this.unitType = unitType;
            return this;
        }

        public HydrationIntakeAddedEventBuilder value(BigDecimal value) {
            this.value = value;
            return this;
        }

        public HydrationIntakeAddedEventBuilder firebaseId(String firebaseId) {
            this.firebaseId = firebaseId;
            return this;
        }

        /**
         * Performs no checks: any field never set reaches the constructor as null. The builder
         * keeps its state, so calling build() again yields another event with the same values.
         */
        public HydrationIntakeAddedEvent build() {
            return new HydrationIntakeAddedEvent(userId, traceId, deviceId, deviceType, time, unitType, value,
                    firebaseId);
        }

        @Override
        public String toString() {
            // Renders every collected value, with unset ones shown as null.
            return "HydrationIntakeAddedEvent.HydrationIntakeAddedEventBuilder(userId=" + userId + ", traceId="
                    + traceId + ", deviceId=" + deviceId + ", deviceType=" + deviceType + ", time=" + time
                    + ", unitType=" + unitType + ", value=" + value + ", firebaseId=" + firebaseId + ")";
        }
    }
}
