/*
 * Signals that hydration migration for a user has finished; the event carries only the userId and
 * traceId stored by CommandEvent and adds no fields of its own. Jackson and the nested builder
 * construct it through the same annotated constructor.
 */
package com.fenrolor.cqrs.events.hydration;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class MigrateHydrationFinishedEvent extends CommandEvent {

    /**
     * Unlike the hydration intake events, traceId is required here, so Jackson rejects JSON
     * without it.
     */
    @JsonCreator
    public MigrateHydrationFinishedEvent(@JsonProperty(required = true, value = "userId") String userId, 
                                         @JsonProperty(required = true, value = "traceId") String traceId) {
        super(userId, traceId);
    }

    public static MigrateHydrationFinishedEvent.MigrateHydrationFinishedEventBuilder builder(String userId) {
        return hiddenBuilder().userId(userId);
    }
    
    public static MigrateHydrationFinishedEvent.MigrateHydrationFinishedEventBuilder hiddenBuilder() {
        return new MigrateHydrationFinishedEventBuilder();
    }
    
    public static class MigrateHydrationFinishedEventBuilder {

        private String userId;
        private String traceId;

        MigrateHydrationFinishedEventBuilder() {}

        public MigrateHydrationFinishedEventBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public MigrateHydrationFinishedEventBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        /**
         * The builder does not enforce that rule: a traceId never set is passed through as null.
         */
        public MigrateHydrationFinishedEvent build() {
            return new MigrateHydrationFinishedEvent(userId, traceId);
        }

        @Override
        public String toString() {
            return "MigrateHydrationFinishedEvent.MigrateHydrationFinishedEventBuilder(userId=" + userId + ", traceId="
                    + traceId + ")";
        }
    }
}
