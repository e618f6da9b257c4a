/*
 * Immutable event for a failed video transcode, holding the source URL and error text beside the
 * user and trace ids passed to CommandEvent. Jackson and the Lombok builder both build it through
 * one constructor.
 */
package com.fenrolor.cqrs.events.transcoder;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Builder;

public class TranscodeVideoFailedEvent extends CommandEvent {

	private final String originalUrl;
	private final String errorMessage;

	/**
	 * Jackson rejects JSON that lacks any of these four properties.
	 */
	@Builder(builderMethodName = "hiddenBuilder")
	@JsonCreator
	public TranscodeVideoFailedEvent(@JsonProperty(value = "userId", required = true) final String userId,
			@JsonProperty(value = "traceId", required = true) final String traceId,
			@JsonProperty(value = "originalUrl", required = true) final String originalUrl,
			@JsonProperty(value = "errorMessage", required = true) final String errorMessage) {
		super(userId, traceId);

		this.originalUrl = originalUrl;
		this.errorMessage = errorMessage;
	}

	/**
	 * Public builder entry that presets traceId, so callers still set userId, originalUrl and
	 * errorMessage before build().
	 */
	public static TranscodeVideoFailedEventBuilder builder(final String traceId) {

		return hiddenBuilder().traceId(traceId);
	}

	/**
	 * @return the errorMessage
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * @return the originalUrl
	 */
	public String getOriginalUrl() {
		return originalUrl;
	}

}
