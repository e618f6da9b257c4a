/*
 * Defines an event tied to a user, created either by Jackson through the annotated constructor or
 * through the nested builder. The builder gathers userId, traceId, id and timestamp and hands all
 * four to that constructor in build(), which forwards userId and traceId to CommandEvent.
 */
package com.fenrolor.cqrs.events.subscriptions;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;

@SuppressWarnings("ALL")
public class SubscriptionActiveEvent extends CommandEvent {

    /**
     * Starts a builder with only userId set. traceId, id and timestamp stay null until their
     * setters are called.
     */
    public static SubscriptionActiveEventBuilder builder(final String userId) {
        return hiddenBuilder().userId(userId);
    }

    public static SubscriptionActiveEventBuilder hiddenBuilder() {
        return new SubscriptionActiveEventBuilder();
    }

    /**
     * Only userId is declared required. Absent traceId, id or timestamp properties arrive as null.
     */
    @JsonCreator
    public SubscriptionActiveEvent(
            @JsonProperty(required = true, value = "userId") String userId,
            @JsonProperty("traceId") String traceId,
            @JsonProperty("id") String id,
            @JsonProperty("timestamp") Long timestamp
    ) {
        super(userId, traceId);
    }

    /**
     * Package-private so that outside code obtains builders through builder(userId) or
     * hiddenBuilder().
     */
    @NoArgsConstructor(access = AccessLevel.PACKAGE)
    public static class SubscriptionActiveEventBuilder {
        private String userId;
        private String traceId;
        private String id;
        private Long timestamp;

        public SubscriptionActiveEvent build() {
            return new SubscriptionActiveEvent(this.userId, this.traceId, this.id, this.timestamp);
        }

        public SubscriptionActiveEventBuilder id(final String id) {
            this.id = id;
            return this;
        }

        public SubscriptionActiveEventBuilder timestamp(final Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public String toString() {
            return "SubscriptionActiveEvent.SubscriptionActiveEventBuilder(userId=" + this.userId + ", traceId=" + this.traceId + ", id=" + this.id + ", timestamp=" + this.timestamp + ")";
        }

        public SubscriptionActiveEventBuilder traceId(final String traceId) {
            this.traceId = traceId;
            return this;
        }

        public SubscriptionActiveEventBuilder userId(final String userId) {
            this.userId = userId;
            return this;
        }
    }
}
