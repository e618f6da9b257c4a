/*
 * Records a user registration with email, name and an optional facebookId; builder(userId, email,
 * name) presets the mandatory values, leaving facebookId and traceId as optional builder settings.
 */
package com.fenrolor.cqrs.events.auth;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fenrolor.cqrs.util.Assert;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

/**
 * Event emitted on user registration
 */
@Getter
public class UserRegisteredEvent extends CommandEvent {
    private final String email;
    private final String name;
    private final String facebookId;

    @JsonCreator
    @Builder(builderMethodName = "hiddenBuilder")
    public UserRegisteredEvent(@JsonProperty(required = false, value = "traceId") String traceId,
                               @JsonProperty(required = true, value = "userId") String userId,
                               @JsonProperty(required = true, value = "email") String email,
                               @JsonProperty(required = true, value = "name") String name,
                               @JsonProperty(required = false, value = "facebookId") String facebookId) {
        super(userId, traceId);
        // Email and name are checked with Assert.notNull, in that order, before any field is set,
        // so the builder and JSON paths both get the check.
        Assert.notNull(email, "Email must not be null");
        Assert.notNull(name, "Name must not be null");
        this.email = email;
        this.name = name;
        // facebookId is stored as given and may be null, for instance when the JSON omits it.
        this.facebookId = facebookId;
    }

    public static UserRegisteredEventBuilder builder(String userId, String email, String name) {
        return hiddenBuilder()
                .userId(userId)
                .email(email)
                .name(name);
    }
}
