/*
 * Records that a user liked a content item at a given time. Jackson requires userId, contentId and
 * timestampLiked, and builder(userId) presets the user for code that constructs the event
 * directly.
 */
package com.fenrolor.cqrs.events.content;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
public class UserLikedContentEvent extends CommandEvent {

    private final String contentId;
    /**
     * Primitive long, so a builder that never sets it produces 0 rather than null.
     */
    private final long timestampLiked;

    @Builder(builderMethodName = "hiddenBuilder")
    @JsonCreator
    public UserLikedContentEvent(
            @JsonProperty(required = false, value = "traceId") final String traceId,
            @JsonProperty(required = true, value = "userId") final String userId,
            @JsonProperty(required = true, value = "contentId") final String contentId,
            @JsonProperty(required = true, value = "timestampLiked") final long timestampLiked) {
        super(userId, traceId);
        this.contentId = contentId;
        this.timestampLiked = timestampLiked;
    }

    public static UserLikedContentEventBuilder builder(final String userId) {
        return hiddenBuilder().userId(userId);
    }
}
