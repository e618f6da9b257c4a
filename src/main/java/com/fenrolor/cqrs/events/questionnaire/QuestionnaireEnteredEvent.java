/*
 * Carries one user's questionnaire answers as an event that Jackson builds from JSON through the
 * annotated constructor, or that code builds through builder(userId) with userId already filled.
 * Both paths end in the same constructor, which passes userId and traceId to the parent class.
 */
package com.fenrolor.cqrs.events.questionnaire;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class QuestionnaireEnteredEvent extends CommandEvent {

    /**
     * Height, weight and vegetarian are kept as raw strings. Each stays null when it is absent
     * from the JSON or never set on the builder.
     */
    private String height;
    private String weight;
    private String vegetarian;

    @JsonCreator
    @Builder(builderMethodName = "hiddenBuilder")
    public QuestionnaireEnteredEvent(
            @JsonProperty(value = "userId", required = true) String userId,
            @JsonProperty(value = "traceId", required = true) String traceId,
            @JsonProperty(value = "height") String height,
            @JsonProperty(value = "weight") String weight,
            @JsonProperty(value = "vegetarian", required = false) String vegetarian) {
        super(userId, traceId);
        this.height = height;
        this.weight = weight;
        this.vegetarian = vegetarian;
    }

    public static QuestionnaireEnteredEventBuilder builder(String userId) {
        return hiddenBuilder().userId(userId);
    }

}
