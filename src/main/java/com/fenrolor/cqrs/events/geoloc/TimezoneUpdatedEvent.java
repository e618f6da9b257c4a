/*
 * Event recording a new timezone offset string for a user. Jackson deserializes it through the
 * annotated constructor, and the nested builder's build() calls that same constructor.
 * builder(...) sets all three values at once, while hiddenBuilder() starts empty. Trace and user
 * ids are held by CommandEvent; the offset sits in a final field here.
 */
package com.fenrolor.cqrs.events.geoloc;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class TimezoneUpdatedEvent extends CommandEvent {

    private final String offset;

    /**
     * All three properties are required, so Jackson rejects JSON missing any of them. The builder
     * performs no such check.
     */
    @JsonCreator
    public TimezoneUpdatedEvent(@JsonProperty(required = true, value = "traceId") String traceId,
                                @JsonProperty(required = true, value = "offset") String offset,
                                @JsonProperty(required = true, value = "userId") String userId) {
        super(userId, traceId);
        this.offset = offset;
    }

    /**
     * The arguments come in the order trace, user, offset, while the constructor expects trace,
     * offset, user. The named setters keep the values apart.
     */
    public static TimezoneUpdatedEventBuilder builder(String traceId, String userId, String offset) {
        return hiddenBuilder().traceId(traceId).userId(userId).offset(offset);
    }

    public static TimezoneUpdatedEventBuilder hiddenBuilder() {
        return new TimezoneUpdatedEventBuilder();
    }

    public String getOffset() {
        return offset;
    }

    public static class TimezoneUpdatedEventBuilder {
        private String offset;
        private String traceId;
        private String userId;

        TimezoneUpdatedEventBuilder() {
        }

        public TimezoneUpdatedEvent build() {
            // Order traceId, offset, userId matches the constructor. All three are Strings, so a
            // reordering here would still compile and swap values.
            return new TimezoneUpdatedEvent(traceId, offset, userId);
        }

        public TimezoneUpdatedEventBuilder offset(String offset) {
            this.offset = offset;
            return this;
        }

        public TimezoneUpdatedEventBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public TimezoneUpdatedEventBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public String toString() {
            return "TimezoneUpdatedEvent.TimezoneUpdatedEventBuilder(traceId=" + traceId + ", offset=" + offset
                    + ", userId=" + userId + ")";
        }
    }
}
