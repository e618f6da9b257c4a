/*
 * Defines an event reporting that a user's subscription failed validation, carrying a reason text
 * on top of the CommandEvent fields. Jackson builds it through the annotated constructor, where
 * userId and reason are declared required and traceId, id and timestamp are optional. The nested
 * builder gathers the same five values and passes them to that constructor in build(), and the
 * static builder(userId, reason) presets the two required ones.
 */
package com.fenrolor.cqrs.events.subscriptions;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;

@SuppressWarnings("ALL")
public class SubscriptionValidationFailedEvent extends CommandEvent {

    /**
     * Presets userId and reason, the two values the JSON form declares required. traceId, id and
     * timestamp stay null unless they are set.
     */
    public static SubscriptionValidationFailedEventBuilder builder(final String userId, final String reason) {
        return hiddenBuilder()
                .userId(userId)
                .reason(reason);
    }

    public static SubscriptionValidationFailedEventBuilder hiddenBuilder() {
        return new SubscriptionValidationFailedEventBuilder();
    }

    @Getter
    private final String reason;

    /**
     * The JsonPropertyDescription on reason is descriptive metadata for schema tooling and does
     * not change how the value is read.
     */
    @JsonCreator
    public SubscriptionValidationFailedEvent(
            @JsonProperty(value = "userId", required = true) String userId,
            @JsonPropertyDescription("Reason why subscription validation failed.") @JsonProperty(value = "reason", required = true) String reason,
            @JsonProperty("traceId") String traceId,
            @JsonProperty("id") String id,
            @JsonProperty("timestamp") Long timestamp) {
        // userId and traceId go to CommandEvent in that order. reason is kept in this class and
        // exposed through the Lombok getter.
        super(userId, traceId);
        this.reason = reason;
    }

    /**
     * Package-private, so builders come from builder(userId, reason) or hiddenBuilder(). Each
     * setter returns this for chaining, and every build() call makes a new event from the current
     * values.
     */
    @NoArgsConstructor(access = AccessLevel.PACKAGE)
    public static class SubscriptionValidationFailedEventBuilder {
        private String userId;
        private String reason;
        private String traceId;
        private String id;
        private Long timestamp;

        public SubscriptionValidationFailedEvent build() {
            return new SubscriptionValidationFailedEvent(this.userId, this.reason, this.traceId, this.id, this.timestamp);
        }

        public SubscriptionValidationFailedEventBuilder id(final String id) {
            this.id = id;
            return this;
        }

        public SubscriptionValidationFailedEventBuilder reason(final String reason) {
            this.reason = reason;
            return this;
        }

        public SubscriptionValidationFailedEventBuilder timestamp(final Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public String toString() {
            return "SubscriptionValidationFailedEvent.SubscriptionValidationFailedEventBuilder(userId=" + this.userId + ", reason=" + this.reason + ", traceId=" + this.traceId + ", id=" + this.id + ", timestamp=" + this.timestamp + ")";
        }

        public SubscriptionValidationFailedEventBuilder traceId(final String traceId) {
            this.traceId = traceId;
            return this;
        }

        public SubscriptionValidationFailedEventBuilder userId(final String userId) {
            this.userId = userId;
            return this;
        }
    }
}
