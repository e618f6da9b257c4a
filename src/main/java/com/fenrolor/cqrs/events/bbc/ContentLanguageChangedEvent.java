/*
 * Carries, as a command event, the id of a changed content language, created by Jackson from JSON
 * or through the nested builder. Both paths end in the same constructor, which gives userId and
 * traceId to CommandEvent and keeps the language id in this class.
 */
package com.fenrolor.cqrs.events.bbc;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

public class ContentLanguageChangedEvent extends CommandEvent {

    private final String contentLanguageId;

    @JsonCreator
    public ContentLanguageChangedEvent(
            @JsonProperty(value = "traceId", required = false) String traceId,
            @JsonProperty(value = "userId", required = false) String userId,
            @JsonProperty(value = "contentLanguageId", required = true) String contentLanguageId) {
        super(userId, traceId);
        this.contentLanguageId = contentLanguageId;
    }

    /**
     * Only the language id is preset. userId and traceId are optional and stay null unless their
     * fluent setters are called before build().
     */
    public static ContentLanguageChangedEventBuilder builder(String contentLanguageId) {
        return hiddenBuilder().contentLanguageId(contentLanguageId);
    }

    public static ContentLanguageChangedEventBuilder hiddenBuilder() {
        return new ContentLanguageChangedEventBuilder();
    }

    public String getContentLanguageId() {
        return this.contentLanguageId;
    }

    /**
     * Lombok generates a chainable setter per field. Nothing in build() checks that
     * contentLanguageId was set, so a builder from hiddenBuilder() can yield an event with a null
     * id.
     */
    @Setter
    @Accessors(fluent = true)
    @ToString
    public static class ContentLanguageChangedEventBuilder {

        private String traceId;
        private String userId;
        private String contentLanguageId;

        ContentLanguageChangedEventBuilder() {}

        public ContentLanguageChangedEvent build() {
            return new ContentLanguageChangedEvent(this.traceId, this.userId, this.contentLanguageId);
        }
    }
}
