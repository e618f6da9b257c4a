/*
 * Carries the deletion of one hydration intake data point as an immutable event: its id and
 * firebaseId, plus the device id, device type and time of the deleted point. Jackson creates it
 * from JSON through the annotated constructor, and code creates it through the nested builder,
 * whose build() passes every field to that same constructor. userId and traceId are handed to
 * CommandEvent. The remaining fields are set once and read through getters.
 */
package com.fenrolor.cqrs.events.data.points;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.Date;

public class HydrationIntakeDataPointDeletedEventV2 extends CommandEvent {
    private String id;
    private String deviceId;
    private String deviceType;
    private Date time;
    private String firebaseId;

    /**
     * Each of the seven properties is required, so Jackson rejects JSON that lacks any of them,
     * although an explicit null passes. The Date is stored as given, so the event and the caller
     * share one object.
     */
    @JsonCreator
    public HydrationIntakeDataPointDeletedEventV2(
            @JsonProperty(required = true, value = "userId") String userId,
            @JsonProperty(required = true, value = "traceId") String traceId,

            @JsonProperty(required = true, value = "id") String id,
            @JsonProperty(required = true, value = "deviceId") String deviceId,
            @JsonProperty(required = true, value = "deviceType") String deviceType,
            @JsonProperty(required = true, value = "time") Date time,
            @JsonProperty(required = true, value = "firebaseId") String firebaseId) {
        super(userId, traceId);
        this.id = id;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.time = time;
        this.firebaseId = firebaseId;
    }

    /**
     * The parameter order puts userId, traceId and firebaseId after the dates, unlike the
     * constructor. Adjacent String arguments can be swapped without a compile error.
     */
    public static HydrationIntakeDataPointDeletedEventV2Builder builder(String id, String deviceId, String deviceType, Date time, Date previousTime, String userId, String traceId, String firebaseId) {
        return hiddenBuilder()
                .userId(userId)
                .traceId(traceId)
                .id(id)
                .deviceId(deviceId)
                .deviceType(deviceType)
                .time(time)
                .firebaseId(firebaseId);
    }

    /**
     * Apart from builder(...), this is the only way outside the package to get a builder, because
     * the builder's constructor is package-private. Every field starts null.
     */
    public static HydrationIntakeDataPointDeletedEventV2Builder hiddenBuilder() {
        return new HydrationIntakeDataPointDeletedEventV2Builder();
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

    @Override
    public String getId() {
        return id;
    }

    public Date getTime() {
        return time;
    }

    /**
     * Setters store their value and return the builder without any check. As a result, build() can
     * be called at any point, and any field that was never set is passed on as null.
     */
    @NoArgsConstructor(access = AccessLevel.PACKAGE)
    @ToString
    public static class HydrationIntakeDataPointDeletedEventV2Builder {
        private String userId;
        private String traceId;
        private String id;
        private String deviceId;
        private String deviceType;
        private Date time;
        private String firebaseId;

        /**
         * The arguments follow the constructor's order, not the order of the setters.
         */
        public HydrationIntakeDataPointDeletedEventV2 build() {
            return new HydrationIntakeDataPointDeletedEventV2(
                    userId,
                    traceId,

                    id,
                    deviceId,
                    deviceType,
                    time,
                    firebaseId);
        }


        public HydrationIntakeDataPointDeletedEventV2Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public HydrationIntakeDataPointDeletedEventV2Builder deviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public HydrationIntakeDataPointDeletedEventV2Builder firebaseId(String firebaseId) {
            this.firebaseId = firebaseId;
            return this;
        }

        public HydrationIntakeDataPointDeletedEventV2Builder id(String id) {
            this.id = id;
            return this;
        }

        public HydrationIntakeDataPointDeletedEventV2Builder time(Date time) {
            this.time = time;
            return this;
        }

        public HydrationIntakeDataPointDeletedEventV2Builder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public HydrationIntakeDataPointDeletedEventV2Builder userId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
