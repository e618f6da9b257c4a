/*
 * Carries the change of one hydration intake data point as an immutable event: the point's new
 * device, time, unit and value, alongside the device and time it had before. Jackson creates
 * instances from JSON through the annotated constructor, and code creates them through the nested
 * builder, whose build() passes every collected field to that same constructor. userId and traceId
 * go to the CommandEvent superclass. The other fields are set once in the constructor and are read
 * only through getters, since there are no setters.
 */
package com.fenrolor.cqrs.events.data.points;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.Date;

public class HydrationIntakeDataPointChangedEventV2 extends CommandEvent {
    private String id;
    private String deviceId;
    private String deviceType;
    private Date time;
    private Date previousTime;
    private HydrationIntakeDataPointAddedEvent.UnitType unitType;
    private BigDecimal value;
    private String firebaseId;

    /**
     * Device fields from before the change. They are assigned last in the constructor, but JSON
     * must supply them just like every other property.
     */
    private String previousDeviceId;
    private String previousDeviceType;

    /**
     * Every property is marked required, so Jackson rejects JSON that lacks any of the twelve
     * names. A property given as an explicit null still passes, and no value is checked here. The
     * Date and BigDecimal arguments are stored as given, so the event and the caller share those
     * objects.
     */
    @JsonCreator
    public HydrationIntakeDataPointChangedEventV2(
            @JsonProperty(required = true, value = "userId") String userId,
            @JsonProperty(required = true, value = "traceId") String traceId,

            @JsonProperty(required = true, value = "id") String id,
            @JsonProperty(required = true, value = "deviceId") String deviceId,
            @JsonProperty(required = true, value = "deviceType") String deviceType,
            @JsonProperty(required = true, value = "previousDeviceId") String previousDeviceId,
            @JsonProperty(required = true, value = "previousDeviceType") String previousDeviceType,
            @JsonProperty(required = true, value = "time") Date time,
            @JsonProperty(required = true, value = "previousTime") Date previousTime,
            @JsonProperty(required = true, value = "unitType") HydrationIntakeDataPointAddedEvent.UnitType unitType,
            @JsonProperty(required = true, value = "value") BigDecimal value,
            @JsonProperty(required = true, value = "firebaseId") String firebaseId) {
        // This class has no fields for userId and traceId; they are stored in CommandEvent.
        super(userId, traceId);
        this.id = id;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.time = time;
        this.previousTime = previousTime;
        this.unitType = unitType;
        this.value = value;
        this.firebaseId = firebaseId;

        this.previousDeviceId = previousDeviceId;
        this.previousDeviceType = previousDeviceType;
    }

    /**
     * Sets all twelve fields on a fresh builder and returns it unbuilt, so the caller can still
     * override a field before calling build(). The parameter order differs from the constructor:
     * userId, traceId and firebaseId come last, as in builder(id, devId, devType, prevDevId,
     * prevDevType, t, prevT, unit, value, user, trace, fb). Swapping two String arguments still
     * compiles, so check the order at each call.
     */
    public static HydrationIntakeDataPointChangedEventV2Builder builder(String id, String deviceId, String deviceType, String previousDeviceId, String previousDeviceType, Date time, Date previousTime, HydrationIntakeDataPointAddedEvent.UnitType unitType, BigDecimal value, String userId, String traceId, String firebaseId) {
        return hiddenBuilder()
                .userId(userId)
                .traceId(traceId)
                .id(id)
                .deviceId(deviceId)
                .deviceType(deviceType)
                .previousDeviceId(previousDeviceId)
                .previousDeviceType(previousDeviceType)
                .time(time)
                .previousTime(previousTime)
                .unitType(unitType)
                .value(value)
                .firebaseId(firebaseId);
    }

    /**
     * The builder's own constructor is package-private, so code outside this package can get a
     * builder only from here or from builder(...). A builder from here starts with every field
     * null.
     */
    public static HydrationIntakeDataPointChangedEventV2Builder hiddenBuilder() {
        return new HydrationIntakeDataPointChangedEventV2Builder();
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
     * Overrides the CommandEvent id accessor so that it returns this data point's id.
     */
    @Override
    public String getId() {
        return id;
    }

    public String getPreviousDeviceId() {
        return previousDeviceId;
    }

    public String getPreviousDeviceType() {
        return previousDeviceType;
    }

    public Date getPreviousTime() {
        return previousTime;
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

    /**
     * Mutable holder for the twelve constructor arguments. Each setter stores its value and
     * returns the same builder for chaining. Nothing is validated, so any field that is never set
     * reaches the event as null. The generated toString prints every field.
     */
    @NoArgsConstructor(access = AccessLevel.PACKAGE)
    @ToString
    public static class HydrationIntakeDataPointChangedEventV2Builder {
        private String userId;
        private String traceId;
        private String id;
        private String deviceId;
        private String deviceType;
        private String previousDeviceId;
        private String previousDeviceType;
        private Date time;
        private Date previousTime;
        private HydrationIntakeDataPointAddedEvent.UnitType unitType;
        private BigDecimal value;
        private String firebaseId;

        /**
         * Passes the fields in the constructor's order, which differs from both the setters'
         * alphabetical order and the parameter order of builder(...).
         */
        public HydrationIntakeDataPointChangedEventV2 build() {
            return new HydrationIntakeDataPointChangedEventV2(
                    userId,
                    traceId,

                    id,
                    deviceId,
                    deviceType,
                    previousDeviceId,
                    previousDeviceType,
                    time,
                    previousTime,
                    unitType,
                    value,
                    firebaseId);
        }


        public HydrationIntakeDataPointChangedEventV2Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public HydrationIntakeDataPointChangedEventV2Builder deviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public HydrationIntakeDataPointChangedEventV2Builder firebaseId(String firebaseId) {
            this.firebaseId = firebaseId;
            return this;
        }

        public HydrationIntakeDataPointChangedEventV2Builder id(String id) {
            this.id = id;
            return this;
        }

        public HydrationIntakeDataPointChangedEventV2Builder previousDeviceId(String previousDeviceId) {
            this.previousDeviceId = previousDeviceId;
            return this;
        }

        public HydrationIntakeDataPointChangedEventV2Builder previousDeviceType(String previousDeviceType) {
            this.previousDeviceType = previousDeviceType;
            return this;
        }

        public HydrationIntakeDataPointChangedEventV2Builder previousTime(Date previousTime) {
            this.previousTime = previousTime;
            return this;
        }

        public HydrationIntakeDataPointChangedEventV2Builder time(Date time) {
            this.time = time;
            return this;
        }

        public HydrationIntakeDataPointChangedEventV2Builder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public HydrationIntakeDataPointChangedEventV2Builder unitType(HydrationIntakeDataPointAddedEvent.UnitType unitType) {
            this.unitType = unitType;
            return this;
        }

        public HydrationIntakeDataPointChangedEventV2Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public HydrationIntakeDataPointChangedEventV2Builder value(BigDecimal value) {
            this.value = value;
            return this;
        }
    }
}
