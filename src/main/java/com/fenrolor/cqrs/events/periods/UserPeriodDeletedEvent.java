/*
 * Event marking that one of a user's periods, identified by periodId, was removed. Jackson
 * requires userId and traceId, while periodId is optional and may be null.
 */
package com.fenrolor.cqrs.events.periods;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class UserPeriodDeletedEvent extends CommandEvent {

    private String periodId;

    @Builder(builderMethodName = "hiddenBuilder")
    @JsonCreator
    public UserPeriodDeletedEvent(@JsonProperty(required = true, value = "userId") final String userId,
                                  @JsonProperty(required = true, value = "traceId") final String traceId,
                                  @JsonProperty("periodId") String periodId) {
        super(userId, traceId);
        this.periodId = periodId;
    }

    /**
     * Builder entry point that presets userId. traceId and periodId must be added before build(),
     * or they stay null.
     */
    public static UserPeriodDeletedEventBuilder builder(final String userId) {
        return UserPeriodDeletedEvent.hiddenBuilder()
                .userId(userId);
    }
}
