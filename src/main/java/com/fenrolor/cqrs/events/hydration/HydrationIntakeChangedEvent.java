/*
 * Describes a changed hydration intake entry for a user, carrying the same device, time, amount,
 * UnitType and firebaseId data as the add event, plus the userId and traceId passed to
 * CommandEvent. Jackson and the nested builder both create instances through the one annotated
 * constructor, so either path stores identical values. Lombok supplies getters and the class has
 * no setters, so an instance keeps the values it was built with.
 */
package com.fenrolor.cqrs.events.hydration;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Getter;

import java.math.BigDecimal;
import java.util.Date;

@Getter
public class HydrationIntakeChangedEvent extends CommandEvent {

    private String deviceId;
    private String deviceType;
    private Date time;
    private UnitType unitType;
    private BigDecimal value;
    private String firebaseId;

    /**
     * Used by Jackson when reading JSON. All properties but traceId are required, so input
     * lacking, say, firebaseId is rejected during deserialization. A property present with a null
     * value passes and is stored as null.
     */
    @JsonCreator
    public HydrationIntakeChangedEvent(@JsonProperty(required = true, value = "userId") String userId,
                                       @JsonProperty(required = false, value = "traceId") String traceId,
                                       @JsonProperty(required = true, value = "deviceId") String deviceId,
                                       @JsonProperty(required = true, value = "deviceType") String deviceType,
                                       @JsonProperty(required = true, value = "time") Date time,
                                       @JsonProperty(required = true, value = "unitType") UnitType unitType,
                                       @JsonProperty(required = true, value = "value") BigDecimal value,
                                       @JsonProperty(required = true, value = "firebaseId") String firebaseId) {
        // The superclass keeps userId and traceId; this class stores only the intake-specific
        // fields.
        super(userId, traceId);
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.time = time;
        this.unitType = unitType;
        this.value = value;
        this.firebaseId = firebaseId;
    }

    /**
     * Returns a builder already carrying the given userId, so callers only chain the remaining
     * setters before build().
     */
    public static HydrationIntakeChangedEvent.HydrationIntakeChangedEventBuilder builder(String userId) {
        return hiddenBuilder().userId(userId);
    }
    
    /**
     * Gives an empty builder. Because the builder constructor has package access only, these
     * factories are the way other packages obtain one.
     */
    public static HydrationIntakeChangedEvent.HydrationIntakeChangedEventBuilder hiddenBuilder() {
        return new HydrationIntakeChangedEventBuilder();
    }

    public static class HydrationIntakeChangedEventBuilder {

        private String userId;
        private String traceId;
        private String deviceId;
        private String deviceType;
        private Date time;
        private UnitType unitType;
        private BigDecimal value;
        private String firebaseId;

        HydrationIntakeChangedEventBuilder() {}

        public HydrationIntakeChangedEventBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public HydrationIntakeChangedEventBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public HydrationIntakeChangedEventBuilder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public HydrationIntakeChangedEventBuilder deviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public HydrationIntakeChangedEventBuilder time(Date time) {
            this.time = time;
            return this;
        }

        public HydrationIntakeChangedEventBuilder unitType(UnitType unitType) {
            this.unitType = unitType;
            return this;
        }

        public HydrationIntakeChangedEventBuilder value(BigDecimal value) {
            this.value = value;
            return this;
        }

        public HydrationIntakeChangedEventBuilder firebaseId(String firebaseId) {
            this.firebaseId = firebaseId;
            return this;
        }

        /**
         * No validation happens here: unset fields are passed on as null. Repeated calls create
         * separate events from the same collected values.
         */
        public HydrationIntakeChangedEvent build() {
            return new HydrationIntakeChangedEvent(userId, traceId, deviceId, deviceType, time, unitType, value,
                    firebaseId);
        }

        @Override
        public String toString() {
            // Shows all collected values, including those still null.
            return "HydrationIntakeChangedEvent.HydrationIntakeChangedEventBuilder(userId=" + userId + ", traceId="
                    + traceId + ", deviceId=" + deviceId + ", deviceType=" + deviceType + ", time=" + time
                    + ", unitType=" + unitType + ", value=" + value + ", firebaseId=" + firebaseId + ")";
        }
    }
}
