package com.fenrolor.cqrs.events;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Getter;

/**
 * Denotes that processing of some command ended with an exception.
 */
@Getter
public class CommandProcessingFailedEvent extends CommandTraceEvent {
    /*
     * Some debug info describing cause
     */
    private final String message;
    /*
     * Simple name of the failed command's class
     */
    private final String type;

    /**
     * User and trace id come from the command. type is only the simple class name, so same-named
     * commands in different packages give the same type.
     */
    public CommandProcessingFailedEvent(Command command, String message) {
        super(command.getUserId(), command.getTraceId());
        this.message = message;
        this.type = command.getClass().getSimpleName();
    }

    /**
     * Used by Jackson. No property is required, so missing ones arrive as null.
     */
    @JsonCreator
    public CommandProcessingFailedEvent(@JsonProperty("userId") String userId,
                                        @JsonProperty("traceId") String traceId,
                                        @JsonProperty("message") String message,
                                        @JsonProperty("type") String type) {
        super(userId, traceId);
        this.message = message;
        this.type = type;
    }
}
