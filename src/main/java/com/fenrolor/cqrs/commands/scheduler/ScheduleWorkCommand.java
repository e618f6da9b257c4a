/*
 * Asks for work to be scheduled. It carries the start time, whether the user's timezone applies,
 * the name of the command to run, an optional external id and a retry backoff. The constructor
 * normalises the two optional settings, so the timezone getter never returns null and the backoff
 * is never non-positive.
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
public class ScheduleWorkCommand extends Command {

	private Long dateTimeInitial;
	
    /**
     * A null input is stored as false, so this Boolean is never null once the constructor has run.
     */
    private Boolean includeUserTimezone;
	
    private String scheduleCommandName;

	private String externalScheduledWorkId;
	
	/**
	 * Always positive: an input of null, 0 or -5 becomes 60, while 15 stays 15.
	 */
	private int customRetryBackoffInMinutes;

	@JsonCreator
	@Builder(builderClassName = "ScheduleWorkCommandBuilder", builderMethodName = "hiddenBuilder")
	public ScheduleWorkCommand(
			@JsonProperty(required = true, value = "userId") String userId,
			@JsonProperty(required = false, value = "traceId") String traceId,
			@JsonProperty(required = true, value = "dateTimeInitial") Long dateTimeInitial,
			@JsonProperty(required = false, value = "includeUserTimezone") Boolean includeUserTimezone,
			@JsonProperty(required = true, value = "scheduleCommandName") String scheduleCommandName,
			@JsonProperty(required = false, value = "externalScheduledWorkId") String externalScheduledWorkId,
			@JsonProperty(required = false, value = "customRetryBackoffInMinutes") Integer customRetryBackoffInMinutes) {
		super(userId, traceId);

		this.dateTimeInitial = dateTimeInitial;
		this.includeUserTimezone = includeUserTimezone != null ? includeUserTimezone : false;
		this.scheduleCommandName = scheduleCommandName;
		this.externalScheduledWorkId = externalScheduledWorkId;
		// missing or non-positive backoff falls back to 60 minutes
		this.customRetryBackoffInMinutes = customRetryBackoffInMinutes != null && customRetryBackoffInMinutes > 0 ? customRetryBackoffInMinutes : 60;
	}

	/**
	 * Returns the Lombok builder with userId preset. If the backoff or timezone flag is left
	 * unset, build() passes null and the defaults above apply.
	 */
	public static ScheduleWorkCommandBuilder builder(String userId) {
		return hiddenBuilder().userId(userId);
	}
}
