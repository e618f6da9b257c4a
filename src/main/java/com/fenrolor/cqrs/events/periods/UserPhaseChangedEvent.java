/*
 * Event recording a user's current phase as a free-form string, with no check against any fixed
 * set of values.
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
public class UserPhaseChangedEvent extends CommandEvent {

    private String currentPhase;

    /**
     * Jackson requires userId and traceId. A missing currentPhase leaves the field null.
     */
    @Builder(builderMethodName = "hiddenBuilder")
    @JsonCreator
    public UserPhaseChangedEvent(@JsonProperty(required = true, value = "userId") final String userId,
                                 @JsonProperty(required = true, value = "traceId") final String traceId,
                                 @JsonProperty("currentPhase") String currentPhase) {
        super(userId, traceId);
        this.currentPhase = currentPhase;
    }

    /**
     * Presets userId only; traceId and currentPhase come from further builder calls.
     */
    public static UserPhaseChangedEventBuilder builder(final String userId) {
        return UserPhaseChangedEvent.hiddenBuilder()
                .userId(userId);
    }
}
