/*
 * Immutable event recording that a user dismissed displayed content, with the display date and the
 * dismissal timestamp. Jackson and the Lombok builder both create it through one constructor,
 * passing userId and the optional traceId to CommandEvent.
 */
package com.fenrolor.cqrs.events.bbc;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
public class FenrolorContentDismissedEvent extends CommandEvent {

    /**
     * The unique ID for the content that was displayed
     */
    private final String contentDisplayedId;

    /**
     * The date the content was displayed on
     */
    private final String dateDisplayed;

    /**
     * The timestamp of when the content was dismissed
     */
    private final long timestampDismissed;


    /**
     * Jackson requires every property except traceId. With the builder, an unset
     * contentDisplayedId or dateDisplayed is null and an unset timestampDismissed is 0.
     */
    @JsonCreator
    @Builder(builderClassName = "FenrolorContentDismissedEventBuilder", builderMethodName = "hiddenBuilder")
    public FenrolorContentDismissedEvent(
            @JsonProperty(value = "traceId", required = false) String traceId,
            @JsonProperty(value = "userId", required = true) String userId,
            @JsonProperty(value = "contentDisplayedId", required = true) String contentDisplayedId,
            @JsonProperty(value = "dateDisplayed", required = true) String dateDisplayed,
            @JsonProperty(value = "timestampDismissed", required = true) long timestampDismissed) {

        // Holds two different moments: dateDisplayed is when the content was shown, and
        // timestampDismissed is when it was dismissed.
        super(userId, traceId);
        this.contentDisplayedId = contentDisplayedId;
        this.dateDisplayed = dateDisplayed;
        this.timestampDismissed = timestampDismissed;
    }

    /**
     * Presets only userId; the content id, date and timestamp must be chained before build(), or
     * they keep null and 0.
     */
    public static FenrolorContentDismissedEventBuilder builder(String userId) {
        return hiddenBuilder()
                .userId(userId);
    }



}
