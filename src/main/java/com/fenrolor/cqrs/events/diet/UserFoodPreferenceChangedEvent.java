/*
 * Carries a user's diet preference and restriction list as a command event, built either by the
 * Lombok builder or by Jackson from JSON. Both paths end in the annotated constructor, which
 * passes userId and traceId to the parent and replaces a null restriction list with an empty one.
 */
package com.fenrolor.cqrs.events.diet;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

import java.util.ArrayList;
import java.util.List;

@ToString
@Getter
public class UserFoodPreferenceChangedEvent extends CommandEvent {

    /**
     * Presets userId only, so traceId still has to be set on the returned builder or null reaches
     * the parent constructor.
     */
    public static UserFoodPreferenceChangedEvent.UserFoodPreferenceChangedEventBuilder builder(String userId) {
        return UserFoodPreferenceChangedEvent.hiddenBuilder().userId(userId);
    }

    public static UserFoodPreferenceChangedEvent.UserFoodPreferenceChangedEventBuilder hiddenBuilder() { return new UserFoodPreferenceChangedEvent.UserFoodPreferenceChangedEventBuilder(); }

    private String dietPreference;
    private List<String> dietRestrictions = new ArrayList<>();
    private boolean backend;

    @JsonCreator
    @Builder
    public UserFoodPreferenceChangedEvent(
            @JsonProperty(required = true, value = "userId") String userId,
            @JsonProperty(required = true, value = "traceId") String traceId,
            @JsonProperty(value = "dietPreference") String dietPreference,
            @JsonProperty(value = "dietRestrictions") List<String> dietRestrictions,
            @JsonProperty(value = "backend") boolean backend) {
        super(userId, traceId);
        this.dietPreference = dietPreference;
        // A builder call or JSON without restrictions yields an empty list here, so
        // getDietRestrictions never returns null.
        this.dietRestrictions = dietRestrictions == null ? new ArrayList<>(0) : dietRestrictions;
        this.backend = backend;
    }
}
