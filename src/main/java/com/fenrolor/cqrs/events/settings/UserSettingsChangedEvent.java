/*
 * Event that carries a user's settings as a free-form name-to-value map. Jackson requires userId
 * and traceId when reading it, and null fields are left out when writing.
 */
package com.fenrolor.cqrs.events.settings;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

import java.util.Map;

@Getter
@ToString
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserSettingsChangedEvent extends CommandEvent {

    /**
     * Keeps the reference passed in without copying it. It may be null, and is then omitted from
     * the written JSON.
     */
    private Map<String, Object> userSettings;

    @Builder(builderClassName = "UserSettingsChangedEventBuilder", builderMethodName = "hiddenBuilder")
    @JsonCreator
    public UserSettingsChangedEvent(@JsonProperty(required = true, value = "userId") String userId,
                                    @JsonProperty(required = true, value = "traceId") String traceId,
                                    @JsonProperty(value = "userSettings") Map<String, Object> userSettings) {
        super(userId, traceId);
        this.userSettings = userSettings;
    }

    /**
     * Starts the builder with userId set, leaving traceId and userSettings for the caller.
     */
    public static UserSettingsChangedEventBuilder builder(String userId) {
        return hiddenBuilder().userId(userId);
    }
}
