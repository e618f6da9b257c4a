/*
 * Base for commands that carry an optional user id and a trace id; the @type property names the
 * concrete subclass in JSON so Jackson can recreate it.
 */
package com.fenrolor.cqrs.commands;

import com.fenrolor.cqrs.common.Dispatchable;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.UUID;

import lombok.Getter;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "@type")
public abstract class Command implements Dispatchable {
    @Getter
    private String userId;
    @Getter
    private final String traceId;

    public Command() {
        // The id is "comm" followed by the UUID's 32 hex digits with the hyphens removed.
        this.traceId = "comm"+ UUID.randomUUID().toString().replaceAll("-","");
    }

    public Command(String userId, String traceId) {
        this.userId = userId;
        this.traceId = traceId == null ? ("comm"+ UUID.randomUUID().toString().replaceAll("-","")):traceId;
    }
}
