package com.fenrolor.cqrs.events;

/**
 * An event that reports on how a command was processed.
 */
public abstract class CommandTraceEvent extends CommandEvent {

    public CommandTraceEvent(String userId, String traceId) {
        super(userId, traceId);
    }
}
