package com.fenrolor.cqrs.common;

/**
 * Message carrying a trace id and the id of the user it belongs to,
 * such as an {@link com.fenrolor.cqrs.events.Event}.
 */
public interface Dispatchable {
    String getTraceId();

    /**
     * May be null, as for an Event built with its no-arg constructor.
     */
    String getUserId();
}
