/*
 * Carries a user's daily-focus change as an immutable event: a category plus one content item's
 * id, title and subtitle. Jackson builds it through the annotated constructor, and code builds it
 * through the nested builder. User and trace ids go up to CommandEvent through super, while the
 * four focus values stay in this class's final fields. The builder collects six values, and
 * build() forwards them in constructor order.
 */
package com.fenrolor.cqrs.events.contentor;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class DailyFocusUpdatedEvent extends CommandEvent {
    private final String categoryId;
    private final String contentId;
    private final String contentTitle;
    private final String contentSubtitle;

    /**
     * Five keys are required, so JSON missing any of them fails to deserialize; traceId is
     * optional and arrives as null when absent. Both ids reach CommandEvent before the fields here
     * are set.
     */
    @JsonCreator
    public DailyFocusUpdatedEvent(@JsonProperty(value = "userId", required = true) String userId,
                               @JsonProperty(value = "categoryId", required = true) String categoryId,
                               @JsonProperty(value = "contentId", required = true) String contentId,
                               @JsonProperty(value = "contentTitle", required = true) String contentTitle,
                               @JsonProperty(value = "contentSubtitle", required = true) String contentSubtitle,
                               @JsonProperty("traceId") String traceId) {
        super(userId, traceId);
        this.categoryId = categoryId;
        this.contentId = contentId;
        this.contentTitle = contentTitle;
        this.contentSubtitle = contentSubtitle;
    }

    /**
     * Sets every value except traceId, which stays null unless traceId(...) is called before
     * build(). Five String parameters in a row mean swapped arguments still compile, so keep the
     * order userId, categoryId, contentId, contentTitle, contentSubtitle.
     */
    public static DailyFocusUpdatedEventBuilder builder(String userId, String categoryId, String contentId, String contentTitle, String contentSubtitle) {
        return hiddenBuilder()
                .userId(userId)
                .categoryId(categoryId)
                .contentId(contentId)
                .contentTitle(contentTitle)
                .contentSubtitle(contentSubtitle);
    }

    public static DailyFocusUpdatedEventBuilder hiddenBuilder() {
        return new DailyFocusUpdatedEventBuilder();
    }

    public String getCategoryId() {
        return categoryId;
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

    /**
     * Mutable holder with no checks; any setter not called leaves its field null, and that null
     * reaches the event unchanged. Because the constructor is package-private, code in other
     * packages gets an instance only through builder() or hiddenBuilder().
     */
    public static class DailyFocusUpdatedEventBuilder {
        private String userId;
        private String categoryId;
        private String contentId;
        private String contentTitle;
        private String contentSubtitle;
        private String traceId;

        DailyFocusUpdatedEventBuilder() {
        }

        public DailyFocusUpdatedEventBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public DailyFocusUpdatedEventBuilder categoryId(String categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public DailyFocusUpdatedEventBuilder contentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        public DailyFocusUpdatedEventBuilder contentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public DailyFocusUpdatedEventBuilder contentSubtitle(String contentSubtitle) {
            this.contentSubtitle = contentSubtitle;
            return this;
        }

        public DailyFocusUpdatedEventBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        /**
         * Every argument is a String, so this order must match the constructor's exactly; a swap
         * would compile and silently put values in the wrong fields.
         */
        public DailyFocusUpdatedEvent build() {
            return new DailyFocusUpdatedEvent(userId, categoryId, contentId, contentTitle, contentSubtitle, traceId);
        }

        @Override
        public String toString() {
            return "DailyFocusUpdatedEvent.DailyFocusUpdatedEventBuilder(userId=" + userId
                    + ", categoryId=" + categoryId
                    + ", contentId=" + contentId
                    + ", contentTitle=" + contentTitle
                    + ", contentSubtitle=" + contentSubtitle
                    + ", traceId=" + traceId + ")";
        }
    }
}
