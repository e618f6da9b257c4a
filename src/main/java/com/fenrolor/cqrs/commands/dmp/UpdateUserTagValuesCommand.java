/*
 * Command that carries a map from tag name to numeric value for one user. Jackson builds it from
 * JSON through the annotated constructor, while code uses the builder(userId, tagValues) shortcut,
 * which fills both values and leaves traceId to be set before build().
 */
package com.fenrolor.cqrs.commands.dmp;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

import java.util.Map;

@Getter
@ToString
public class UpdateUserTagValuesCommand extends Command {

	/**
	 * Holds the caller's map itself rather than a copy, so changes made to that map later show
	 * through getTagValues().
	 */
	private final Map<String, Double> tagValues;

	@JsonCreator
	@Builder(builderMethodName = "hiddenBuilder")
	public UpdateUserTagValuesCommand(@JsonProperty(value = "userId",
	                                                required = true) final String userId,
	                                  @JsonProperty(value = "traceId",
	                                                required = true) final String traceId,
	                                  @JsonProperty(value = "tagValues",
	                                                required = true) final Map<String, Double> tagValues) {
		super(userId, traceId);
		this.tagValues = tagValues;
	}

	/**
	 * Unset builder fields end up null, so if traceId(...) is never called, the Command
	 * constructor receives a null trace id.
	 */
	public static UpdateUserTagValuesCommandBuilder builder(final String userId,
	                                                        final Map<String, Double> tagValues) {
		return hiddenBuilder().userId(userId)
		                      .tagValues(tagValues);
	}
}
