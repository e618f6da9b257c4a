/*
 * Carries a request to generate a user's report. It adds the report name, optional version, unit
 * choice, default start date and display name to the user and trace ids handed to the Command
 * base. Jackson builds it through the annotated constructor and rejects input that lacks a
 * required property; code builds it through builder(userId).
 */
package com.fenrolor.cqrs.commands.reports;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class GenerateUserReportCommand extends Command {

	private final String reportName;

	private final String reportVersion;

	/**
	 * Primitive, so a builder that never sets it yields false.
	 */
	private final boolean siUnits;

	private final String defaultStartDate;

	private final String displayName;
	
	@JsonCreator
	@Builder(builderClassName = "GenerateUserReportCommandBuilder", builderMethodName = "hiddenBuilder")
	public GenerateUserReportCommand(
			@JsonProperty(required = true, value = "userId") String userId,
			@JsonProperty(required = false, value = "traceId") String traceId,
			@JsonProperty(required = true, value = "reportName") String reportName,
			@JsonProperty(required = false, value = "reportVersion") String reportVersion,
			@JsonProperty(required = true, value = "siUnits") boolean siUnits,
			@JsonProperty(required = true, value = "defaultStartDate") String defaultStartDate,
			@JsonProperty(required = true, value = "displayName") String displayName) {
		super(userId, traceId);

		this.reportVersion = reportVersion;
		this.reportName = reportName;
		this.siUnits = siUnits;
		this.defaultStartDate = defaultStartDate;
		this.displayName = displayName;
	}

	/**
	 * Starts the Lombok-generated builder with userId already set; build() then calls the
	 * constructor above.
	 */
	public static GenerateUserReportCommandBuilder builder(String userId) {
		return hiddenBuilder().userId(userId);
	}
}
