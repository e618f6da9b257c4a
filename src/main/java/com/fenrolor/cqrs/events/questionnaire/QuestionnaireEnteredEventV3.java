/*
 * Carries one user's questionnaire answers with diet split into a single preference string and a
 * list of restrictions, alongside age, content selections and activity level. JSON decoding and
 * builder(userId) both end in the constructor. @ToString prints only this class's own fields, not
 * userId or traceId.
 */
package com.fenrolor.cqrs.events.questionnaire;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Getter
@ToString
public class QuestionnaireEnteredEventV3 extends CommandEvent {

    private String height;
    private String weight;
    private String dietPreference;
    /**
     * Unlike personalizedContentSelection, dietRestrictions gets no default, so it is null
     * whenever the input omits it.
     */
    private List<String> dietRestrictions;
    private Integer age;
    private List<String> personalizedContentSelection;
    private Double activityLevel;

    @JsonCreator
    @Builder(builderMethodName = "hiddenBuilder")
    public QuestionnaireEnteredEventV3(
            @JsonProperty(value = "userId", required = true) String userId,
            @JsonProperty(value = "traceId", required = true) String traceId,
            @JsonProperty(value = "height") String height,
            @JsonProperty(value = "weight") String weight,
            @JsonProperty(value = "dietPreference", required = false) String dietPreference,
            @JsonProperty(value = "dietRestrictions", required = false) List<String> dietRestrictions,
            @JsonProperty(value = "age", required = false) Integer age,
            @JsonProperty(value = "personalizedContentSelection", required = false) List<String> personalizedContentSelection,
            @JsonProperty(value = "activityLevel", required = false) Double activityLevel) {
        super(userId, traceId);
        List<String> diet = new ArrayList<>();
        this.height = height;
        this.weight = weight;
        this.dietPreference = dietPreference;
        this.dietRestrictions = dietRestrictions;
        this.age = age;
        // A null or missing selection becomes an empty list. A given list is kept by reference, so
        // later changes to it show through the getter.
        this.personalizedContentSelection = Objects.isNull(personalizedContentSelection) ? new ArrayList<>(0) : personalizedContentSelection;
        this.activityLevel = activityLevel;
    }

    /**
     * Presets userId. traceId must still be set on the returned builder, or it reaches the parent
     * constructor as null.
     */
    public static QuestionnaireEnteredEventV3Builder builder(String userId) {
        return hiddenBuilder().userId(userId);
    }

}
