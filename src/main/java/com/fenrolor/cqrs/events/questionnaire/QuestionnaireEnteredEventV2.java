/*
 * Carries a fuller set of one user's questionnaire answers, adding age, content selections and
 * activity level to height, weight and vegetarian. Jackson decoding and builder(userId) both reach
 * the one constructor, so its rule that the content list is never null holds on either path.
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
public class QuestionnaireEnteredEventV2 extends CommandEvent {

    private String height;
    private String weight;
    private String vegetarian;
    /**
     * age and activityLevel are boxed types, so a missing answer stays null instead of turning
     * into zero.
     */
    private Integer age;
    private List<String> personalizedContentSelection;
    private Double activityLevel;

    @JsonCreator
    @Builder(builderMethodName = "hiddenBuilder")
    public QuestionnaireEnteredEventV2(
            @JsonProperty(value = "userId", required = true) String userId,
            @JsonProperty(value = "traceId", required = true) String traceId,
            @JsonProperty(value = "height") String height,
            @JsonProperty(value = "weight") String weight,
            @JsonProperty(value = "vegetarian", required = false) String vegetarian,
            @JsonProperty(value = "age", required = false) Integer age,
            @JsonProperty(value = "personalizedContentSelection", required = false) List<String> personalizedContentSelection,
            @JsonProperty(value = "activityLevel", required = false) Double activityLevel) {
        super(userId, traceId);
        this.height = height;
        this.weight = weight;
        this.vegetarian = vegetarian;
        this.age = age;
        // A null or absent list becomes a new empty list, so readers can iterate without a null
        // check. A non-null list is stored as given, not copied.
        this.personalizedContentSelection = Objects.isNull(personalizedContentSelection) ? new ArrayList<>(0) : personalizedContentSelection;
        this.activityLevel = activityLevel;
    }

    public static QuestionnaireEnteredEventV2Builder builder(String userId) {
        return hiddenBuilder().userId(userId);
    }

}
