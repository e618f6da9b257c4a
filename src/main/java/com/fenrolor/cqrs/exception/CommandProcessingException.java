/*
 * Unchecked error with a message, a code and a retryable flag, set through the Lombok builder.
 */
package com.fenrolor.cqrs.exception;

import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@ToString
public class CommandProcessingException extends RuntimeException {

	private static final long	serialVersionUID	= -3809262525977243055L;
	/**
	 * This getter overrides Throwable.getMessage, so callers get this field.
	 */
	@Getter
	private String				message;
	@Getter
	private String				code;
	@Getter
	private Boolean				retryable;

	@Builder
	public CommandProcessingException(final String message, final String code, final Boolean retryable) {
		this.message = message;
		this.code = code;
		this.retryable = retryable;
	}
}
