/*
 * Abstract base for events reporting a failed command, holding a message, the failing command's
 * simple class name, an error code and a retryable flag; it is built either from the Command
 * itself or from separate values.
 */
package com.fenrolor.cqrs.events;

import com.fenrolor.cqrs.commands.Command;
import lombok.Getter;

/**
 * Event describing an exception raised while processing a command.
 */
@Getter
public abstract class CommandExceptionEvent extends CommandEvent{
    /*
     * Exception message
     */
    private final String message;

    /*
     * Name of command that provoked exception
     */
    private final String commandType;
    /*
     * Error code
     */
    private final String code;

    private final Boolean retryable;

    public CommandExceptionEvent(Command command, String message, String code,Boolean retryable) {
        super(command.getUserId(), command.getTraceId());
        this.message = message;
        // Uses the runtime class, so a TranscodeVideoCommand passed in as a Command still yields
        // "TranscodeVideoCommand".
        this.commandType = command.getClass().getSimpleName();
        this.code = code;
        this.retryable = retryable;
    }

    /**
     * Takes the same data as separate values, with traceId and userId last, and hands those two to
     * super in the opposite order.
     */
    public CommandExceptionEvent(String code,
                                 String commandType,
                                 String message,
                                 Boolean retryable,
                                 String traceId,
                                 String userId) {
        super(userId, traceId);
        this.message = message;
        this.commandType = commandType;
        this.code = code;
        this.retryable = retryable;
    }
}
