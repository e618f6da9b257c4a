/*
 * Immutable event recording that a user skipped displayed content, with the display date and the
 * time it was skipped. Jackson and the Lombok builder both create it through one constructor,
 * passing userId and the optional traceId to CommandEvent.
 */
package com.fenrolor.cqrs.events.bbc;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
public class FenrolorContentSkippedEvent extends CommandEvent {

    /**
     * The unique ID for the content that was displayed
     */
    private final String contentDisplayedId;

    /**
     * The date the content was displayed on
     */
    private final String dateDisplayed;

    /**
     * The timestamp of when the content was skipped
     */
    private final long timestampSkipped;


    /**
     * Every property but traceId is required when Jackson deserializes. A builder that omits
     * timestampSkipped produces 0, because the field is a primitive long.
     */
    @JsonCreator
    @Builder(builderClassName = "FenrolorContentSkippedEventBuilder", builderMethodName = "hiddenBuilder")
    public FenrolorContentSkippedEvent(@JsonProperty(value = "traceId", required = false) String traceId,
                                     @JsonProperty(value = "userId", required = true) String userId,
                                          @JsonProperty(value = "contentDisplayedId", required = true) String contentDisplayedId,
                                          @JsonProperty(value = "dateDisplayed", required = true) String dateDisplayed,
                                          @JsonProperty(value = "timestampSkipped", required = true) long timestampSkipped) {

        // The fields are assigned after super returns; none are validated, so builder-made events
        // keep nulls as given.
        super(userId, traceId);
        this.contentDisplayedId = contentDisplayedId;
        this.dateDisplayed = dateDisplayed;
        this.timestampSkipped = timestampSkipped;
    }

    /**
     * Presets only userId; chain contentDisplayedId, dateDisplayed and timestampSkipped before
     * build(), or they stay null, null and 0.
     */
    public static FenrolorContentSkippedEventBuilder builder(String userId) {
        return hiddenBuilder()
                .userId(userId);
    }



}
