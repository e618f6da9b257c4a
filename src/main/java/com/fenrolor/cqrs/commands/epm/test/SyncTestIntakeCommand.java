/*
 * Command recording one test intake reading for a user as a timestamp, a unit string and an
 * integer value. It is created from JSON through the annotated constructor, or in code through
 * builder(userId), which fills only userId.
 */
package com.fenrolor.cqrs.commands.epm.test;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
public class SyncTestIntakeCommand extends Command {

	private final Long timestamp;
	private final String unit;
	private final Integer value;

	/**
	 * All five JSON keys are required. Because timestamp, unit and value are boxed types, a
	 * builder that never sets them produces null fields instead of zero.
	 */
	@JsonCreator
	@Builder(builderMethodName = "hiddenBuilder")
	public SyncTestIntakeCommand(@JsonProperty(value = "userId",
	                                           required = true) final String userId,
	                             @JsonProperty(value = "traceId",
	                                           required = true) final String traceId,
	                             @JsonProperty(value = "timestamp",
	                                           required = true) final Long timestamp,
	                             @JsonProperty(value = "unit",
	                                           required = true) final String unit,
	                             @JsonProperty(value = "value",
	                                           required = true) final Integer value) {
		super(userId, traceId);
		this.timestamp = timestamp;
		this.unit = unit;
		this.value = value;
	}

	public static SyncTestIntakeCommandBuilder builder(final String userId) {
		return hiddenBuilder().userId(userId);
	}
}
