/*
 * Immutable event for a successful video transcode, pairing the source URL with the produced
 * target URL beside the user and trace ids passed to CommandEvent. Jackson and the Lombok builder
 * both use one constructor.
 */
package com.fenrolor.cqrs.events.transcoder;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Builder;

public class TranscodeVideoSuccessEvent extends CommandEvent {

	private final String originalUrl;
	private final String targetUrl;

	/**
	 * Jackson rejects JSON that lacks any of these four properties.
	 */
	@Builder(builderMethodName = "hiddenBuilder")
	@JsonCreator
	public TranscodeVideoSuccessEvent(@JsonProperty(value = "userId", required = true) final String userId,
			@JsonProperty(value = "traceId", required = true) final String traceId,
			@JsonProperty(value = "originalUrl", required = true) final String originalUrl,
			@JsonProperty(value = "targetUrl", required = true) final String targetUrl) {
		super(userId, traceId);
		this.originalUrl = originalUrl;
		this.targetUrl = targetUrl;
	}

	/**
	 * Public builder entry that presets traceId; userId, originalUrl and targetUrl are set before
	 * build().
	 */
	public static TranscodeVideoSuccessEventBuilder builder(final String traceId) {

		return hiddenBuilder().traceId(traceId);
	}

	/**
	 * @return the originalUrl
	 */
	public String getOriginalUrl() {
		return originalUrl;
	}

	/**
	 * @return the targetUrl
	 */
	public String getTargetUrl() {
		return targetUrl;
	}
}
