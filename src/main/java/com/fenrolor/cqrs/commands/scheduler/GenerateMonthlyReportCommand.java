/*
 * Command that triggers the monthly report job for a scheduled slot. It adds no fields of its own,
 * passes every value to DoScheduledWorkCommand and inherits that class's getters and toString.
 */
package com.fenrolor.cqrs.commands.scheduler;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;

public class GenerateMonthlyReportCommand extends DoScheduledWorkCommand {

    /**
     * Jackson requires userId, scheduledDateTime and scheduledWorkId. A missing attempt or
     * externalScheduledWorkId arrives as null and is stored unchanged.
     */
    @JsonCreator
    @Builder(builderClassName = "GenerateMonthlyReportCommandBuilder", builderMethodName = "hiddenBuilder")
    public GenerateMonthlyReportCommand(@JsonProperty(required = true, value = "userId") String userId,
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
    public static GenerateMonthlyReportCommandBuilder builder(String userId) {
        return hiddenBuilder().userId(userId);
    }
}
