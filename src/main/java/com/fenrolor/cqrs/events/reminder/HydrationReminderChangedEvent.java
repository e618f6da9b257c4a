/*
 * Describes a changed hydration reminder for one user: the firebaseId value plus the reminder's
 * active flag, awake window, interval, name and repeat count. All fields are final and set once in
 * the constructor. Jackson calls that constructor for JSON, and the Lombok builder calls it from
 * builder(userId).
 */
package com.fenrolor.cqrs.events.reminder;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
public class HydrationReminderChangedEvent extends CommandEvent {

    private final String firebaseId;
    /**
     * active, continueAfterGoalReached, interval and repeat are primitives, so a builder that
     * never sets them yields false or 0 rather than null.
     */
    private final boolean active;
    private final String awakeFrom;
    private final String awakeTo;
    private final boolean continueAfterGoalReached;
    private final int interval;
    private final String name;
    private final int repeat;

    /**
     * Only traceId is optional in JSON. Every other property is marked required, so Jackson
     * rejects input that lacks any of them instead of filling a default.
     */
    @JsonCreator
    @Builder(builderMethodName = "hiddenBuilder")
    public HydrationReminderChangedEvent(
        @JsonProperty(value = "traceId", required = false) String traceId,
        @JsonProperty(value = "userId", required = true) String userId,
        @JsonProperty(value = "firebaseId", required = true) String firebaseId,
        @JsonProperty(value = "active", required = true) boolean active,
        @JsonProperty(value = "awakeFrom", required = true) String awakeFrom,
        @JsonProperty(value = "awakeTo", required = true) String awakeTo,
        @JsonProperty(value = "continueAfterGoalReached", required = true) boolean continueAfterGoalReached,
        @JsonProperty(value = "interval", required = true) int interval,
        @JsonProperty(value = "name", required = true) String name,
        @JsonProperty(value = "repeat", required = true) int repeat
    ) {
        super(userId, traceId);
        this.firebaseId = firebaseId;
        this.active = active;
        this.awakeFrom = awakeFrom;
        this.awakeTo = awakeTo;
        this.continueAfterGoalReached = continueAfterGoalReached;
        this.interval = interval;
        this.name = name;
        this.repeat = repeat;
    }

    public static HydrationReminderChangedEventBuilder builder(String userId) {
        return hiddenBuilder().userId(userId);
    }

}
