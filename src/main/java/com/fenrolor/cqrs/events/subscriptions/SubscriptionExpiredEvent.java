/*
 * Defines an event tied to a user, created either by Jackson through the annotated constructor or
 * through the nested builder. The builder gathers userId, traceId, id and timestamp and passes all
 * four to that constructor in build(), which forwards userId and traceId to CommandEvent.
 */
package com.fenrolor.cqrs.events.subscriptions;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

@SuppressWarnings({"ALL"})
public class SubscriptionExpiredEvent extends CommandEvent {

    // Starts a builder with only userId set. traceId, id and timestamp stay null until their
    // setters are called.
    public static SubscriptionExpiredEventBuilder builder(final String userId) {
        return hiddenBuilder().userId(userId);
    }

    public static SubscriptionExpiredEventBuilder hiddenBuilder() {
        return new SubscriptionExpiredEventBuilder();
    }

    // Only userId is declared required. Absent traceId, id or timestamp properties arrive as null.
    @JsonCreator
    public SubscriptionExpiredEvent(
            @JsonProperty(required = true, value = "userId") String userId,
            @JsonProperty("traceId")String traceId,
            @JsonProperty("id") String id,
            @JsonProperty("timestamp") Long timestamp) {
        super(userId, traceId);
    }

    // Package-private so that outside code obtains builders through builder(userId) or
    // hiddenBuilder().
    @NoArgsConstructor(access = AccessLevel.PACKAGE)
    public static class SubscriptionExpiredEventBuilder {
        private String userId;
        private String traceId;
        private String id;
        private Long timestamp;

        public SubscriptionExpiredEvent build() {
            return new SubscriptionExpiredEvent(this.userId, this.traceId, this.id, this.timestamp);
        }

        public SubscriptionExpiredEventBuilder id(final String id) {
            this.id = id;
            return this;
        }

        public SubscriptionExpiredEventBuilder timestamp(final Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public String toString() {
            return "SubscriptionExpiredEvent.SubscriptionExpiredEventBuilder(userId=" + this.userId + ", traceId=" + this.traceId + ", id=" + this.id + ", timestamp=" + this.timestamp + ")";
        }

        public SubscriptionExpiredEventBuilder traceId(final String traceId) {
            this.traceId = traceId;
            return this;
        }

        public SubscriptionExpiredEventBuilder userId(final String userId) {
            this.userId = userId;
            return this;
        }
    }

}
