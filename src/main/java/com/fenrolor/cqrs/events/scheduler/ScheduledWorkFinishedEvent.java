/*
 * Carries the outcome of one scheduled work run as an event: the work id, its start, finish and
 * next-run times, a timezone flag and a retry backoff. Jackson builds it through the annotated
 * constructor, where only userId is required. Lombok's builder calls that same constructor, so
 * both paths apply the same defaults.
 */
package com.fenrolor.cqrs.events.scheduler;

import com.fenrolor.cqrs.events.Event;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class ScheduledWorkFinishedEvent extends Event {

    private Long scheduledWorkId;
    private Long dateTimeStarted;
    private Long dateTimeFinished;
    private Long dateTimeNext;
    private Boolean includeUserTimezone;
    /**
     * Holds a primitive, so it is never null, and after construction it is never zero or negative:
     * null, 0 or -5 all become 60, while 15 stays 15.
     */
    private int customRetryBackoffInMinutes;

    @Builder(builderClassName = "ScheduledWorkFinishedEventBuilder", builderMethodName = "hiddenBuilder")
    @JsonCreator
    public ScheduledWorkFinishedEvent(@JsonProperty(required = true, value = "userId") String userId,
                                      @JsonProperty(value = "traceId") String traceId,
                                      @JsonProperty(value = "scheduledWorkId") Long scheduledWorkId,
                                      @JsonProperty(value = "dateTimeStarted") Long dateTimeStarted,
                                      @JsonProperty(value = "dateTimeFinished") Long dateTimeFinished,
                                      @JsonProperty(value = "dateTimeNext") Long dateTimeNext,
                                      @JsonProperty(value = "includeUserTimezone") Boolean includeUserTimezone,
                                      @JsonProperty(value = "customRetryBackoffInMinutes") Integer customRetryBackoffInMinutes) {
        super(userId, traceId);
        this.scheduledWorkId = scheduledWorkId;
        this.dateTimeStarted = dateTimeStarted;
        this.dateTimeFinished = dateTimeFinished;
        this.dateTimeNext = dateTimeNext;
        // A missing flag is stored as false, so getIncludeUserTimezone never returns null for
        // instances made here.
        this.includeUserTimezone = includeUserTimezone != null ? includeUserTimezone : false;
        // falls back to 60 minutes when no positive backoff is given
        this.customRetryBackoffInMinutes = customRetryBackoffInMinutes != null && customRetryBackoffInMinutes > 0 ? customRetryBackoffInMinutes : 60;
    }

    /**
     * The builder starts with userId already set. Fields left unset reach the constructor as null
     * and take the same defaults as missing JSON properties.
     */
    public static ScheduledWorkFinishedEventBuilder builder(String userId) {
        return hiddenBuilder().userId(userId);
    }
}
