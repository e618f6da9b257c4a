/*
 * Records one hydration intake in a second shape, with id, time, unit and amount. A device id and
 * device type take the place of springId, and a firebaseId is added. Values come either from JSON
 * through the annotated constructor or from the nested builder; both paths end in the same
 * constructor, which passes user and trace ids to CommandEvent. The unit type is the enum nested
 * in HydrationIntakeDataPointAddedEvent, so a change there alters which units this event accepts.
 */
package com.fenrolor.cqrs.events.data.points;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Date;

public class HydrationIntakeDataPointAddedEventV2 extends CommandEvent {

    /**
     * The fields are not final, but only the constructor assigns them.
     */
    private String id;
    private String deviceId;
    private String deviceType;
    private Date time;
    private HydrationIntakeDataPointAddedEvent.UnitType unitType;
    private BigDecimal value;
    private String firebaseId;

    /**
     * All nine keys are required, traceId and firebaseId included; if any is absent from the JSON,
     * reading fails, while an explicit null still passes. unitType must be spelled as a constant
     * name such as "litre" or "oz".
     */
    @JsonCreator
    public HydrationIntakeDataPointAddedEventV2(@JsonProperty(value = "userId", required = true) String userId,
                                              @JsonProperty(value = "traceId", required = true) String traceId,
                                              @JsonProperty(value = "id", required = true) String id,
                                              @JsonProperty(value = "deviceId", required = true) String deviceId,
                                              @JsonProperty(value = "deviceType", required = true) String deviceType,
                                              @JsonProperty(value = "time", required = true) Date time,
                                              @JsonProperty(value = "unitType", required = true) HydrationIntakeDataPointAddedEvent.UnitType unitType,
                                              @JsonProperty(value = "value", required = true) BigDecimal value,
                                              @JsonProperty(value = "firebaseId", required = true) String firebaseId) {
        super(userId, traceId);
        this.id = id;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.time = time;
        this.unitType = unitType;
        this.value = value;
        this.firebaseId = firebaseId;
    }

    /**
     * Six of these parameters are Strings, and the order differs from the constructor: userId and
     * traceId follow value here but come first there. A positional swap therefore compiles and
     * silently puts values in the wrong fields.
     */
    public static HydrationIntakeDataPointAddedEventV2Builder builder(
            String id,
            String deviceId,
            String deviceType,
            Date time,
            HydrationIntakeDataPointAddedEvent.UnitType unitType,
            BigDecimal value,
            String userId,
            String traceId,
            String firebaseId
    ) {
        return hiddenBuilder()
                .id(id)
                .deviceId(deviceId)
                .deviceType(deviceType)
                .time(time)
                .unitType(unitType)
                .value(value)
                .userId(userId)
                .traceId(traceId)
                .firebaseId(firebaseId);
    }

    public static HydrationIntakeDataPointAddedEventV2Builder hiddenBuilder() {
        return new HydrationIntakeDataPointAddedEventV2Builder();
    }

    /**
     * Plain mutable holder with no validation; fields never set remain null and go unchanged into
     * the event. The package-private constructor means code outside the package must use builder()
     * or hiddenBuilder().
     */
    public static class HydrationIntakeDataPointAddedEventV2Builder {
        private String userId;
        private String traceId;
        private String id;
        private String deviceId;
        private String deviceType;
        private Date time;
        private HydrationIntakeDataPointAddedEvent.UnitType unitType;
        private BigDecimal value;
        private String firebaseId;

        HydrationIntakeDataPointAddedEventV2Builder() {
        }

        public HydrationIntakeDataPointAddedEventV2Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public HydrationIntakeDataPointAddedEventV2Builder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public HydrationIntakeDataPointAddedEventV2Builder id(String id) {
            this.id = id;
            return this;
        }

        public HydrationIntakeDataPointAddedEventV2Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public HydrationIntakeDataPointAddedEventV2Builder deviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public HydrationIntakeDataPointAddedEventV2Builder time(Date time) {
            this.time = time;
            return this;
        }

        public HydrationIntakeDataPointAddedEventV2Builder unitType(HydrationIntakeDataPointAddedEvent.UnitType unitType) {
            this.unitType = unitType;
            return this;
        }

        public HydrationIntakeDataPointAddedEventV2Builder value(BigDecimal value) {
            this.value = value;
            return this;
        }

        public HydrationIntakeDataPointAddedEventV2Builder firebaseId(String firebaseId) {
            this.firebaseId = firebaseId;
            return this;
        }

        /**
         * The argument order follows the constructor, not builder(): userId and traceId first,
         * then id, deviceId, deviceType, time, unitType, value and firebaseId.
         */
        public HydrationIntakeDataPointAddedEventV2 build() {
            return new HydrationIntakeDataPointAddedEventV2(userId, traceId, id, deviceId, deviceType, time, unitType,
                    value, firebaseId);
        }

        /**
         * Prints every builder field. time uses Date's default text form, and value uses
         * BigDecimal's own form, so 0.50 stays 0.50.
         */
        @Override
        public String toString() {
            return "HydrationIntakeDataPointAddedEventV2.HydrationIntakeDataPointAddedEventV2Builder(userId=" + userId
                    + ", traceId=" + traceId
                    + ", id=" + id
                    + ", deviceId=" + deviceId
                    + ", deviceType=" + deviceType
                    + ", time=" + time
                    + ", unitType=" + unitType
                    + ", value=" + value
                    + ", firebaseId=" + firebaseId + ")";
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getFirebaseId() {
        return firebaseId;
    }

    /**
     * Overrides CommandEvent's getId so the parent type exposes this intake's id.
     */
    @Override
    public String getId() {
        return id;
    }

    public Date getTime() {
        return time;
    }

    public HydrationIntakeDataPointAddedEvent.UnitType getUnitType() {
        return unitType;
    }

    public BigDecimal getValue() {
        return value;
    }

}
