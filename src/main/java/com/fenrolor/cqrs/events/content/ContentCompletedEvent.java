/*
 * Carries a record that a user completed a piece of content, with the content and firebaseId
 * references, start and end timestamps, and optional progress figures. Jackson builds instances
 * through the annotated constructor, which rejects JSON lacking any field marked required. Code
 * builds them through builder(userId), which seeds the Lombok builder so only the remaining fields
 * need setting.
 */
package com.fenrolor.cqrs.events.content;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
public class ContentCompletedEvent extends CommandEvent {

    /**
     * Boxed types, so an absent count or percentage stays null instead of defaulting to zero.
     */
    private Integer completedCount;
    private Double completedPercentage;
    private final String contentId;
    private final String firebaseId;
    private final long timestampEnd;
    private final long timestampStart;

    @Builder(builderMethodName = "hiddenBuilder")
    @JsonCreator
    public ContentCompletedEvent(
            @JsonProperty(value = "traceId", required = false) final String traceId,
            @JsonProperty(value = "userId", required = true) final String userId,
            @JsonProperty(value = "contentId", required = true) final String contentId,
            @JsonProperty(value = "firebaseId", required = true) final String firebaseId,
            @JsonProperty(value = "timestampStart", required = true) final long timestampStart,
            @JsonProperty(value = "timestampEnd", required = true) final long timestampEnd,
            @JsonProperty(value = "completedCount", required = false) final Integer completedCount,
            @JsonProperty(value = "completedPercentage", required = false) final Double completedPercentage) {
        super(userId, traceId);
        this.contentId = contentId;
        this.firebaseId = firebaseId;
        this.timestampStart = timestampStart;
        this.timestampEnd = timestampEnd;
        this.completedCount = completedCount;
        this.completedPercentage = completedPercentage;
    }

    /**
     * Preloads userId on the generated builder; traceId and the optional progress fields stay null
     * unless set.
     */
    public static ContentCompletedEventBuilder builder(final String userId) {
        return hiddenBuilder().userId(userId);
    }

}
