package com.fenrolor.cqrs.events;

/**
 * An event written in answer to a command; it carries the command's user and trace id.
 */
public abstract class CommandEvent extends Event {

    public CommandEvent() {
    }

    public CommandEvent(String userId, String traceId) {
        super(userId, traceId);
    }
}
