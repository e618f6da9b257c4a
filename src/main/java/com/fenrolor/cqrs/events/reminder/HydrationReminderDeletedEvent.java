/*
 * Signals that one user's hydration reminder, identified by its firebaseId value, was deleted. The
 * event carries nothing else.
 */
package com.fenrolor.cqrs.events.reminder;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
public class HydrationReminderDeletedEvent extends CommandEvent {

    private final String firebaseId;

    /**
     * Jackson requires userId and firebaseId but not traceId, which reaches the parent constructor
     * as null when absent.
     */
    @JsonCreator
    @Builder(builderMethodName = "hiddenBuilder")
    public HydrationReminderDeletedEvent(
        @JsonProperty(value = "traceId", required = false) String traceId,
        @JsonProperty(value = "userId", required = true) String userId,
        @JsonProperty(value = "firebaseId", required = true) String firebaseId
    ) {
        super(userId, traceId);
        this.firebaseId = firebaseId;
    }

    /**
     * Presets both required values, so only traceId is left to set before build().
     */
    public static HydrationReminderDeletedEventBuilder builder(String userId, String firebaseId) {
        return hiddenBuilder().userId(userId).firebaseId(firebaseId);
    }

}
