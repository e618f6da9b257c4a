/*
 * Payload naming a removed pregnancy by pregnancyId, extending Event rather than CommandEvent.
 * Jackson builds it through the annotated constructor, and code builds it through builder(userId).
 */
package com.fenrolor.cqrs.events.pregnancy;

import com.fenrolor.cqrs.events.Event;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class PregnancyDeletedEvent extends Event {

    private String pregnancyId;

    /**
     * Only userId is required in JSON, so a missing pregnancyId yields null without an error.
     */
    @JsonCreator
    @Builder(builderMethodName = "hiddenBuilder", builderClassName = "PregnancyDeletedEventBuilder")
    public PregnancyDeletedEvent(@JsonProperty(required = true, value = "userId") String userId,
            @JsonProperty(required = false, value = "traceId") String traceId,
            @JsonProperty("pregnancyId") String pregnancyId) {
        super(userId, traceId);
        this.pregnancyId = pregnancyId;
    }

    public static PregnancyDeletedEventBuilder builder(String userId) {
        return hiddenBuilder().userId(userId);
    }
}
