/*
 * Scheduled-work command with no fields of its own. It hands the same scheduling values as
 * GenerateMonthlyReportCommand to DoScheduledWorkCommand and is built either by Jackson or through
 * builder(userId).
 */
package com.fenrolor.cqrs.commands.scheduler;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.ToString;

@ToString
public class TestScheduleCommand extends DoScheduledWorkCommand {

    /**
     * userId, scheduledDateTime and scheduledWorkId are required when read from JSON. traceId,
     * externalScheduledWorkId and attempt may be absent, and then pass through as null.
     */
    @JsonCreator
    @Builder(builderClassName = "TestScheduleCommandBuilder", builderMethodName = "hiddenBuilder")
    public TestScheduleCommand(@JsonProperty(required = true, value = "userId") String userId,
                               @JsonProperty(required = false, value = "traceId") String traceId,
                               @JsonProperty(required = true, value = "scheduledDateTime") Long scheduledDateTime,
                               @JsonProperty(required = true, value = "scheduledWorkId") Long scheduledWorkId,
                               @JsonProperty(required = false, value = "externalScheduledWorkId") String externalScheduledWorkId,
                               @JsonProperty(required = false, value = "attempt") Integer attempt) {
        super(userId, traceId, scheduledDateTime, scheduledWorkId, externalScheduledWorkId, attempt);
    }

    /**
     * Returns the Lombok builder with userId preset.
     */
    public static TestScheduleCommandBuilder builder(String userId) {
        return hiddenBuilder().userId(userId);
    }
}
