/*
 * Requests cancellation of scheduled work. Besides the user and trace ids passed to Command, it
 * holds the name of the scheduled command and two ways to identify the work: an internal numeric
 * id and an external string id. The constructor requires neither id, so both may be null.
 */
package com.fenrolor.cqrs.commands.scheduler;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class CancelScheduledWorkCommand extends Command {
	
    /**
     * No setters are generated, so these fields are fixed once the constructor has run.
     */
    private String scheduleCommandName;

	private Long scheduledWorkId;

	private String externalScheduledWorkId;
	
	@JsonCreator
	@Builder(builderClassName = "CancelScheduledWorkCommandBuilder", builderMethodName = "hiddenBuilder")
	public CancelScheduledWorkCommand(
			@JsonProperty(required = true, value = "userId") String userId,
			@JsonProperty(required = false, value = "traceId") String traceId,
			@JsonProperty(required = false, value = "scheduledWorkId") Long scheduledWorkId,
			@JsonProperty(required = false, value = "externalScheduledWorkId") String externalScheduledWorkId,
			@JsonProperty(required = true, value = "scheduleCommandName") String scheduleCommandName) {
		super(userId, traceId);

		this.scheduledWorkId = scheduledWorkId;
		this.externalScheduledWorkId = externalScheduledWorkId;
		this.scheduleCommandName = scheduleCommandName;
	}

	public static CancelScheduledWorkCommandBuilder builder(String userId) {
		return hiddenBuilder().userId(userId);
	}
}
