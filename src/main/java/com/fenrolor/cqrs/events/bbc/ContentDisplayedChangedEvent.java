/*
 * Carries, as a command event, the id of the content displayed for a user, created either by
 * Jackson from JSON or through the nested builder. The static builder(userId, contentDisplayedId)
 * seeds both required values on a fresh builder, and traceId can be added with its fluent setter.
 * build() then hands all three to the same JSON constructor, which passes userId and traceId up to
 * CommandEvent.
 */
package com.fenrolor.cqrs.events.bbc;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

public class ContentDisplayedChangedEvent extends CommandEvent {

    private String contentDisplayedId;

    @JsonCreator
    public ContentDisplayedChangedEvent(
            @JsonProperty(value = "traceId", required = false) String traceId,
            @JsonProperty(value = "userId", required = true) String userId,
            @JsonProperty(value = "contentDisplayedId", required = true) String contentDisplayedId
    ) {
        // The parent takes userId before traceId, the reverse of this constructor's parameter
        // order; Jackson binds by property name, so the order of keys in the JSON does not matter.
        super(userId, traceId);
        this.contentDisplayedId = contentDisplayedId;

    }

    public static ContentDisplayedChangedEventBuilder builder(String userId, String contentDisplayedId) {
        return hiddenBuilder().contentDisplayedId(contentDisplayedId).userId(userId);
    }

    public static ContentDisplayedChangedEventBuilder hiddenBuilder() {
        return new ContentDisplayedChangedEventBuilder();
    }

    public String getContentDisplayedId() {
        return this.contentDisplayedId;
    }

    /**
     * Lombok generates one chainable setter per field, named after it, such as traceId("t1"). The
     * required flags apply only when Jackson deserializes, so build() with an unset field passes
     * null through.
     */
    @Setter
    @Accessors(fluent = true)
    @ToString
    public static class ContentDisplayedChangedEventBuilder {

        private String traceId;
        private String userId;
        private String contentDisplayedId;

        ContentDisplayedChangedEventBuilder() {}

        public ContentDisplayedChangedEvent build() {
            return new ContentDisplayedChangedEvent(this.traceId, this.userId, this.contentDisplayedId);
        }
    }
}
