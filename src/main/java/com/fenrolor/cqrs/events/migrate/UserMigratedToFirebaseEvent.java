/*
 * Event that names only a user, and it extends Event rather than CommandEvent. Jackson requires
 * both userId and traceId, but the builder entry point presets only userId.
 */
package com.fenrolor.cqrs.events.migrate;

import com.fenrolor.cqrs.events.Event;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;

public class UserMigratedToFirebaseEvent extends Event {

    @Builder(builderMethodName = "hiddenBuilder")
    @JsonCreator
    public UserMigratedToFirebaseEvent(@JsonProperty(required = true, value = "userId") final String userId, @JsonProperty(required = true, value = "traceId") final String traceId) {
        super(userId, traceId);
    }

    /**
     * traceId stays unset unless the caller adds .traceId(...) before build(), and Event then
     * receives null for it.
     */
    public static UserMigratedToFirebaseEventBuilder builder(final String userId) {
        return UserMigratedToFirebaseEvent.hiddenBuilder()
                .userId(userId);
    }
}
