/*
 * Immutable event recording that a user saw displayed content, with the display date and the time
 * it was seen. Jackson and the Lombok builder both create it through one constructor, passing
 * userId and the optional traceId to CommandEvent.
 */
package com.fenrolor.cqrs.events.bbc;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
public class FenrolorContentSeenEvent extends CommandEvent {

    /**
     * The unique ID for the content that was displayed
     */
    private final String contentDisplayedId;

    /**
     * The date the content was displayed on
     */
    private final String dateDisplayed;

    /**
     * The timestamp of when the content was seen
     */
    private final long timestampSeen;


    /**
     * Jackson fails if anything but traceId is missing. The builder does not check, so a skipped
     * timestampSeen becomes 0 and skipped strings become null.
     */
    @JsonCreator
    @Builder(builderClassName = "FenrolorContentSeenEventBuilder", builderMethodName = "hiddenBuilder")
    public FenrolorContentSeenEvent(@JsonProperty(value = "traceId", required = false) String traceId,
                                     @JsonProperty(value = "userId", required = true) String userId,
                                          @JsonProperty(value = "contentDisplayedId", required = true) String contentDisplayedId,
                                          @JsonProperty(value = "dateDisplayed", required = true) String dateDisplayed,
                                          @JsonProperty(value = "timestampSeen", required = true) long timestampSeen) {

        // dateDisplayed and timestampSeen are kept apart: one is the date the content was shown
        // on, the other the moment it was seen.
        super(userId, traceId);
        this.contentDisplayedId = contentDisplayedId;
        this.dateDisplayed = dateDisplayed;
        this.timestampSeen = timestampSeen;
    }

    /**
     * Only userId is preset, so a call like builder(u).build() yields null content id and date and
     * a timestampSeen of 0.
     */
    public static FenrolorContentSeenEventBuilder builder(String userId) {
        return hiddenBuilder()
                .userId(userId);
    }


}
