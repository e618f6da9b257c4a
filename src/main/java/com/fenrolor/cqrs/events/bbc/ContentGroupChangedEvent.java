/*
 * Carries, as a command event, the id of a changed content group, created by Jackson from JSON or
 * through the nested builder. Either path ends in the same constructor, which passes userId and
 * traceId to CommandEvent and keeps the group id here.
 */
package com.fenrolor.cqrs.events.bbc;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

public class ContentGroupChangedEvent extends CommandEvent {

    private final String contentGroupId;

    @JsonCreator
    public ContentGroupChangedEvent(
            @JsonProperty(value = "traceId", required = false) String traceId,
            @JsonProperty(value = "userId", required = false) String userId,
            @JsonProperty(value = "contentGroupId", required = true) String contentGroupId) {
        super(userId, traceId);
        this.contentGroupId = contentGroupId;
    }

    /**
     * Only the group id is preset. userId is optional for this event, so an event built without
     * calling userId(...) reaches CommandEvent with a null user.
     */
    public static ContentGroupChangedEventBuilder builder(String contentGroupId) {
        return hiddenBuilder().contentGroupId(contentGroupId);
    }

    public static ContentGroupChangedEventBuilder hiddenBuilder() {
        return new ContentGroupChangedEventBuilder();
    }

    public String getContentGroupId() {
        return this.contentGroupId;
    }

    /**
     * Lombok adds fluent, chainable setters named after each field. The required flag on
     * contentGroupId is enforced only by Jackson, not by build().
     */
    @Setter
    @Accessors(fluent = true)
    @ToString
    public static class ContentGroupChangedEventBuilder {

        private String traceId;
        private String userId;
        private String contentGroupId;

        ContentGroupChangedEventBuilder() {}

        public ContentGroupChangedEvent build() {
            return new ContentGroupChangedEvent(this.traceId, this.userId, this.contentGroupId);
        }
    }
}
