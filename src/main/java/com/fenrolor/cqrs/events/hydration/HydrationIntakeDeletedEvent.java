/*
 * Signals that a user's hydration intake entry identified by firebaseId is deleted; besides the
 * userId and traceId given to CommandEvent it carries nothing else. Jackson and the nested builder
 * both go through the same annotated constructor, and builder(userId) presets the user so only
 * firebaseId and optionally traceId remain to set.
 */
package com.fenrolor.cqrs.events.hydration;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Getter;

@Getter
public class HydrationIntakeDeletedEvent extends CommandEvent {

    private String firebaseId;

    /**
     * userId and firebaseId must be present in JSON for Jackson to deserialize; traceId may be
     * left out.
     */
    @JsonCreator
    public HydrationIntakeDeletedEvent(@JsonProperty(required = true, value = "userId") String userId,
                                       @JsonProperty(required = false, value = "traceId") String traceId,
                                       @JsonProperty(required = true, value = "firebaseId") String firebaseId) {
        super(userId, traceId);
        this.firebaseId = firebaseId;
    }

    public static HydrationIntakeDeletedEvent.HydrationIntakeDeletedEventBuilder builder(String userId) {
        return hiddenBuilder().userId(userId);
    }
    
    public static HydrationIntakeDeletedEvent.HydrationIntakeDeletedEventBuilder hiddenBuilder() {
        return new HydrationIntakeDeletedEventBuilder();
    }

    public static class HydrationIntakeDeletedEventBuilder {

        private String userId;
        private String traceId;
        private String firebaseId;

        HydrationIntakeDeletedEventBuilder() {}

        public HydrationIntakeDeletedEventBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public HydrationIntakeDeletedEventBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public HydrationIntakeDeletedEventBuilder firebaseId(String firebaseId) {
            this.firebaseId = firebaseId;
            return this;
        }

        /**
         * Any field not set is passed to the constructor as null, with no check.
         */
        public HydrationIntakeDeletedEvent build() {
            return new HydrationIntakeDeletedEvent(userId, traceId, firebaseId);
        }

        @Override
        public String toString() {
            return "HydrationIntakeDeletedEvent.HydrationIntakeDeletedEventBuilder(userId=" + userId + ", traceId="
                    + traceId + ", firebaseId=" + firebaseId + ")";
        }
    }
}
