/*
 * Carries the deletion of one hydration intake data point, identified by its id and firebaseId, as
 * an immutable event. Jackson creates it from JSON through the annotated constructor, and code
 * creates it through the nested builder, whose build() passes its fields to that same constructor.
 * userId and traceId are handed to CommandEvent.
 */
package com.fenrolor.cqrs.events.data.points;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.ToString;

public class HydrationIntakeDataPointDeletedEvent extends CommandEvent {
    private String id;
    private String firebaseId;

    /**
     * All four properties are required, so Jackson rejects JSON that is missing any of them.
     * Explicit nulls are not refused.
     */
    @JsonCreator
    public HydrationIntakeDataPointDeletedEvent(
            @JsonProperty(required = true, value = "userId") String userId,
            @JsonProperty(required = true, value = "traceId") String traceId,

            @JsonProperty(required = true, value = "id") String id,
            @JsonProperty(required = true, value = "firebaseId") String firebaseId) {
        super(userId, traceId);
        this.id = id;
        this.firebaseId = firebaseId;
    }

    /**
     * The argument order here is id, firebaseId, userId, traceId, unlike the constructor's
     * userId-first order. All four are Strings, so a swap compiles without error.
     */
    public static HydrationIntakeDataPointDeletedEventBuilder builder(String id, String firebaseId, String userId, String traceId) {
        return hiddenBuilder()
                .userId(userId)
                .traceId(traceId)
                .id(id)
                .firebaseId(firebaseId);
    }

    public static HydrationIntakeDataPointDeletedEventBuilder hiddenBuilder() {
        return new HydrationIntakeDataPointDeletedEventBuilder();
    }

    public String getFirebaseId() {
        return firebaseId;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * The builder's constructor is package-private, so callers outside the package start from
     * hiddenBuilder() or builder(...). Any field that is never set reaches the event as null.
     */
    @ToString
    @NoArgsConstructor(access = AccessLevel.PACKAGE)
    public static class HydrationIntakeDataPointDeletedEventBuilder {
        private String userId;
        private String traceId;
        private String id;
        private String firebaseId;

        public HydrationIntakeDataPointDeletedEvent build() {
            return new HydrationIntakeDataPointDeletedEvent(
                    userId,
                    traceId,

                    id,
                    firebaseId);
        }

        public HydrationIntakeDataPointDeletedEventBuilder firebaseId(String firebaseId) {
            this.firebaseId = firebaseId;
            return this;
        }

        public HydrationIntakeDataPointDeletedEventBuilder id(String id) {
            this.id = id;
            return this;
        }

        public HydrationIntakeDataPointDeletedEventBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public HydrationIntakeDataPointDeletedEventBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
