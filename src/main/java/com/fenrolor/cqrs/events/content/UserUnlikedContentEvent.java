/*
 * Mirrors the like event for removing a like, recording the user, the content item and the unlike
 * time. Jackson requires every field except traceId, while builder(userId) presets the user for
 * direct construction.
 */
package com.fenrolor.cqrs.events.content;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
public class UserUnlikedContentEvent extends CommandEvent {

    private final String contentId;
    private final long timestampUnliked;

    @Builder(builderMethodName = "hiddenBuilder")
    @JsonCreator
    public UserUnlikedContentEvent(
            @JsonProperty(value = "traceId", required = false) final String traceId,
            @JsonProperty(value = "userId", required = true) final String userId,
            @JsonProperty(value = "contentId", required = true) final String contentId,
            @JsonProperty(value = "timestampUnliked", required = true) final long timestampUnliked) {
        super(userId, traceId);
        this.contentId = contentId;
        this.timestampUnliked = timestampUnliked;
    }

    /**
     * Returns the Lombok builder with userId already set; contentId and timestampUnliked must
     * still be supplied, or they stay null and 0.
     */
    public static UserUnlikedContentEventBuilder builder(String userId) {
        return hiddenBuilder().userId(userId);
    }
}
