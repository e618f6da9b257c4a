/*
 * Records a change to a content item's type together with its activity and meditation
 * classifications. Every JSON property here is optional, so Jackson accepts input lacking any of
 * them and leaves the matching field null.
 */
package com.fenrolor.cqrs.events.content;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class ContentTypeUpdatedEvent extends CommandEvent {

    private String contentId;
    private String contentType;
    private String activityType;
    private String meditationType;

    @Builder(builderMethodName = "hiddenBuilder")
    @JsonCreator
    public ContentTypeUpdatedEvent(
            @JsonProperty(required = false, value = "traceId") final String traceId,
            @JsonProperty(required = false, value = "userId") final String userId,
            @JsonProperty(value = "contentId") final String contentId,
            @JsonProperty(value = "contentType") final String contentType,
            @JsonProperty(value = "activityType") final String activityType,
            @JsonProperty(value = "meditationType") final String meditationType) {
        super(userId, traceId);
        this.contentId = contentId;
        this.contentType = contentType;
        this.activityType = activityType;
        this.meditationType = meditationType;
    }

    /**
     * Unlike the other content events, the entry builder is seeded with contentId rather than
     * userId, so userId and traceId stay null unless set on the builder.
     */
    public static ContentTypeUpdatedEventBuilder builder(final String contentId) {
        return hiddenBuilder().contentId(contentId);
    }

}
