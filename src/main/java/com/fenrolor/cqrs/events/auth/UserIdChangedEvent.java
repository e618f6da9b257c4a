/*
 * Records that a user's id was changed to userIdChangedTo; it can be read from JSON, where traceId
 * may be absent, or started from builder(userId, userIdChangedTo).
 */
package com.fenrolor.cqrs.events.auth;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fenrolor.cqrs.util.Assert;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
public class UserIdChangedEvent extends CommandEvent {
    private final String userIdChangedTo;

    @JsonCreator
    @Builder(builderMethodName = "hiddenBuilder")
    public UserIdChangedEvent(@JsonProperty(required = false, value = "traceId") String traceId,
                              @JsonProperty(required = true, value = "userId") String userId,
                              @JsonProperty(required = true, value = "userIdChangedTo") String userIdChangedTo) {
        super(userId, traceId);
        // The new id is checked with Assert.notNull before it is stored, for builder and JSON
        // construction alike; the old userId is passed to super unchecked here.
        Assert.notNull(userIdChangedTo, "Email must not be null");
        this.userIdChangedTo = userIdChangedTo;
    }

    public static UserIdChangedEventBuilder builder(String userId, String userIdChangedTo) {
        return hiddenBuilder()
                .userId(userId)
                .userIdChangedTo(userIdChangedTo);
    }
}
