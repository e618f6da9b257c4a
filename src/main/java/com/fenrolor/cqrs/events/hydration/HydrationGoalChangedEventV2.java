/*
 * Event recording a user's hydration goal for a date: goal type, unit and value, exposed through
 * getters only. Jackson and the builder share one constructor. Jackson rejects JSON missing any
 * property except traceId, while the builder path checks nothing, so builder-made instances may
 * hold nulls.
 */
package com.fenrolor.cqrs.events.hydration;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

import java.math.BigDecimal;

@Getter
public class HydrationGoalChangedEventV2 extends CommandEvent {

    private String dateOfGoal;
    private String type;
    private UnitType unit;
    private BigDecimal value;

    /**
     * Presets userId so callers chain only the goal fields before build().
     */
    public static HydrationGoalChangedEventV2Builder builder(String userId) {
        return hiddenBuilder()
                .userId(userId);
    }

    @Builder(builderMethodName = "hiddenBuilder")
    @JsonCreator
    public HydrationGoalChangedEventV2(
            @JsonProperty(required = true, value = "userId") String userId,
            @JsonProperty(required = false, value = "traceId") String traceId,
            @JsonProperty(required = true, value = "dateOfGoal") String dateOfGoal,
            @JsonProperty(required = true, value = "type") String type,
            @JsonProperty(required = true, value = "unit") UnitType unit,
            @JsonProperty(required = true, value = "value") BigDecimal value) {
        // No validation follows. The date stays an unparsed string and value is stored as given,
        // whatever its scale or sign.
        super(userId, traceId);

        this.dateOfGoal = dateOfGoal;
        this.type = type;
        this.unit = unit;
        this.value = value;
    }

}
