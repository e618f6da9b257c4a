/*
 * Payload of changed display settings (volume unit, distance unit, locale) tied to a user and a
 * trace. Code starts from builder(userId, traceId), JSON goes through the annotated constructor,
 * and null settings are left out when serialized.
 */
package com.fenrolor.cqrs.events.profile;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserSettingsUpdatedEvent extends CommandEvent {

    /**
     * Free-form strings with no check against allowed values, so any text is accepted.
     */
    private final String volumeUnit;
    private final String distanceUnit;
    private final String locale;

    public static UserSettingsUpdatedEventBuilder builder(String userId, String traceId) {
        return hiddenBuilder().userId(userId).traceId(traceId);
    }

    /**
     * Only userId and traceId are required in JSON, and missing settings become null.
     */
    @JsonCreator
    @Builder(builderClassName = "UserSettingsUpdatedEventBuilder", builderMethodName = "hiddenBuilder")
    public UserSettingsUpdatedEvent(@JsonProperty(required = true, value = "userId") String userId,
            @JsonProperty(required = true, value = "traceId") String traceId,
            @JsonProperty(required = false, value = "volumeUnit") String volumeUnit,
            @JsonProperty(required = false, value = "distanceUnit") String distanceUnit,
            @JsonProperty(required = false, value = "locale") String locale) {
        super(userId, traceId);
        this.volumeUnit = volumeUnit;
        this.distanceUnit = distanceUnit;
        this.locale = locale;
    }
}
