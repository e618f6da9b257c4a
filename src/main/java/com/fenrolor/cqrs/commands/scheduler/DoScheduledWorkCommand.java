/*
 * Abstract base for commands that run a unit of scheduled work. It holds the scheduled time, the
 * internal and external work ids and the attempt count for subclasses such as
 * GenerateMonthlyReportCommand and TestScheduleCommand.
 */
package com.fenrolor.cqrs.commands.scheduler;

import com.fenrolor.cqrs.commands.Command;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public abstract class DoScheduledWorkCommand extends Command {
    private Long scheduledWorkId;

    private String externalScheduledWorkId;

    private Long scheduledDateTime;
    private Integer attempt;

    public DoScheduledWorkCommand(String userId, String traceId, Long scheduledDateTime, Long scheduledWorkId, String externalScheduledWorkId, Integer attempt) {
        super(userId, traceId);

        this.scheduledWorkId = scheduledWorkId;
        this.externalScheduledWorkId = externalScheduledWorkId;
        this.scheduledDateTime = scheduledDateTime;
        this.attempt = attempt;
    }
}
