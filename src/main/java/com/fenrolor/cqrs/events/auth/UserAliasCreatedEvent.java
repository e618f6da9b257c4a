/*
 * Records that an alias was created for a user's id; it can be read from JSON, where traceId may
 * be absent, or started from builder(userId, userIdAlias).
 */
package com.fenrolor.cqrs.events.auth;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fenrolor.cqrs.util.Assert;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
public class UserAliasCreatedEvent extends CommandEvent {
    private final String userIdAlias;

    @JsonCreator
    @Builder(builderMethodName = "hiddenBuilder")
    public UserAliasCreatedEvent(@JsonProperty(required = false, value = "traceId") String traceId,
                                 @JsonProperty(required = true, value = "userId") String userId,
                                 @JsonProperty(required = true, value = "userIdAlias") String userIdAlias) {
        super(userId, traceId);
        // Rejects a null alias with Assert.notNull in every construction path, builder included,
        // whereas the required flag only concerns JSON reading; userId gets no such check here.
        Assert.notNull(userIdAlias, "userIdAlias must not be null");
        this.userIdAlias = userIdAlias;
    }

    public static UserAliasCreatedEventBuilder builder(String userId, String userIdAlias) {
        return hiddenBuilder()
                .userId(userId)
                .userIdAlias(userIdAlias);
    }
}
