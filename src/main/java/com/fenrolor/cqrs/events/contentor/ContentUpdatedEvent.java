/*
 * Carries an update to one content item (its id, title and subtitle) as an immutable event that
 * Jackson can read from JSON or that code can assemble with the nested builder. Both builder() and
 * hiddenBuilder() hand out a fresh builder. Its build() passes the three values straight to the
 * annotated constructor, so the JSON path and the code path set fields the same way.
 */
package com.fenrolor.cqrs.events.contentor;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ContentUpdatedEvent extends CommandEvent {
    private final String contentId;
    private final String contentTitle;
    private final String contentSubtitle;

    /**
     * Jackson uses this constructor to deserialize; each of the three keys must be present in the
     * JSON or reading fails, though an explicit null still gets through. No super call is written,
     * so CommandEvent's no-argument constructor runs and no user or trace id is passed in.
     */
    @JsonCreator
    public ContentUpdatedEvent(@JsonProperty(value = "contentId", required = true) String contentId,
                               @JsonProperty(value = "contentTitle", required = true) String contentTitle,
                               @JsonProperty(value = "contentSubtitle", required = true) String contentSubtitle) {
        this.contentId = contentId;
        this.contentTitle = contentTitle;
        this.contentSubtitle = contentSubtitle;
    }

    /**
     * Pre-fills all three values; a later setter call overwrites one, and each build() makes a new
     * event.
     */
    public static ContentUpdatedEventBuilder builder(String contentId, String contentTitle, String contentSubtitle) {
        return hiddenBuilder()
                .contentId(contentId)
                .contentTitle(contentTitle)
                .contentSubtitle(contentSubtitle);
    }

    public static ContentUpdatedEventBuilder hiddenBuilder() {
        return new ContentUpdatedEventBuilder();
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentSubtitle() {
        return contentSubtitle;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public static class ContentUpdatedEventBuilder {
        private String contentId;
        private String contentTitle;
        private String contentSubtitle;

        ContentUpdatedEventBuilder() {
        }

        public ContentUpdatedEventBuilder contentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        public ContentUpdatedEventBuilder contentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public ContentUpdatedEventBuilder contentSubtitle(String contentSubtitle) {
            this.contentSubtitle = contentSubtitle;
            return this;
        }

        public ContentUpdatedEvent build() {
            return new ContentUpdatedEvent(contentId, contentTitle, contentSubtitle);
        }

        @Override
        public String toString() {
            return "ContentUpdatedEvent.ContentUpdatedEventBuilder(contentId=" + contentId
                    + ", contentTitle=" + contentTitle
                    + ", contentSubtitle=" + contentSubtitle + ")";
        }
    }
}
