/*
 * Event recording a user's meditation goal as a unit paired with an integer value. Jackson creates
 * it through the annotated constructor, and code creates it through builder(userId, unit, value),
 * which fills all three required values on the Lombok builder named hiddenBuilder.
 */
package com.fenrolor.cqrs.events.meditation;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

@lombok.Getter
public class MeditationGoalUpdatedEvent extends CommandEvent {
    private final String unit;
    private final Integer value;

    /**
     * Jackson rejects JSON that lacks userId, unit or value. Only traceId may be absent, and it
     * then arrives as null before both ids are handed to the parent constructor.
     */
    @lombok.Builder(builderClassName = "MeditationGoalUpdatedEventBuilder", builderMethodName = "hiddenBuilder")
    @JsonCreator
    public MeditationGoalUpdatedEvent(
            @JsonProperty(required=true, value="userId") String userId,
            @JsonProperty(required=true, value="unit") String unit,
            @JsonProperty(required=true, value="value") Integer value,
            @JsonProperty(required=false, value="traceId") String traceId
    ) {
        super(userId, traceId);
        this.unit = unit;
        this.value = value;
    }

    public static MeditationGoalUpdatedEventBuilder builder(String userId, String unit, Integer value) {
        return MeditationGoalUpdatedEvent.hiddenBuilder().userId(userId).unit(unit).value(value);
    }
}
