/*
 * Carries the id of a deleted tag as an immutable event. Jackson reads it through the annotated
 * constructor, or code assembles it with the nested builder, whose build() passes the id straight
 * through.
 */
package com.fenrolor.cqrs.events.contentor;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class TagDeletedEvent extends CommandEvent {
    private final String tagId;

    /**
     * JSON without tagId fails to deserialize; no super call is written, so CommandEvent's
     * no-argument constructor runs.
     */
    @JsonCreator
    public TagDeletedEvent(@JsonProperty(value = "tagId", required = true) String tagId) {
        this.tagId = tagId;
    }

    public static TagDeletedEventBuilder builder(String tagId) {
        return hiddenBuilder()
                .tagId(tagId);
    }

    public static TagDeletedEventBuilder hiddenBuilder() {
        return new TagDeletedEventBuilder();
    }

    public String getTagId() {
        return tagId;
    }

    public static class TagDeletedEventBuilder {
        private String tagId;

        TagDeletedEventBuilder() {
        }

        public TagDeletedEventBuilder tagId(String tagId) {
            this.tagId = tagId;
            return this;
        }

        public TagDeletedEvent build() {
            return new TagDeletedEvent(tagId);
        }

        @Override
        public String toString() {
            return "TagDeletedEvent.TagDeletedEventBuilder(tagId=" + tagId + ")";
        }
    }
}
