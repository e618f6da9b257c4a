package com.fenrolor.cqrs.events;

import com.fenrolor.cqrs.common.Dispatchable;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import lombok.Getter;

import java.util.UUID;

/**
 * Represent some action that was performed over system
 */
@Getter
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "@type")
public abstract class Event implements Dispatchable {
    /*
     * Randomly generated event id
     */
    private final String id = UUID.randomUUID().toString();

    /*
     * Timestamp of event
     */
    private final long timestamp = System.currentTimeMillis();


    /*
     * User that caused event
     */
    private final String userId;


    /*
     * Trace id; generated with the "even" prefix when none is given
     */
    private final String traceId;

    public Event() {
        this.userId = null;
        // No user is known here. The trace id is "even" followed by the 32 hex digits of a random
        // UUID with its dashes removed.
        this.traceId = "even" + UUID.randomUUID().toString().replaceAll("-", "");
    }

    public Event(String userId,
                 String traceId) {
        this.userId = userId;
        // A given trace id is kept as is, even if empty. A new one is generated only when it is
        // null.
        this.traceId = traceId != null ? traceId : "even" + UUID.randomUUID().toString().replaceAll("-", "");
    }
}
