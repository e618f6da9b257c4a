/*
 * Immutable event recording an email entered during a lead quiz, created either by Jackson from
 * JSON through the annotated constructor or in code through builder(enteredEmail). The question
 * number, quiz name and session id are optional and may be null, userId and traceId go to the
 * CommandEvent constructor, and Lombok adds getters and a toString over the four fields declared
 * here.
 */
package com.fenrolor.cqrs.events.lead;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

@lombok.Getter
@lombok.ToString
public class LeadQuizEmailEnteredEvent extends CommandEvent {
    private final String enteredEmail;
    private final Integer questionNumber;
    private final String quizName;

    private final String sessionId;

    /**
     * Lombok derives the builder named hiddenBuilder from this constructor. No property is marked
     * required, so Jackson passes null for any one missing from the JSON, enteredEmail included.
     */
    @lombok.Builder(builderClassName = "LeadQuizEmailEnteredEventBuilder", builderMethodName = "hiddenBuilder")
    @JsonCreator
    public LeadQuizEmailEnteredEvent(
            @JsonProperty(required=false, value="traceId") String traceId,
            @JsonProperty(required=false, value="userId") String userId,
            @JsonProperty(value="enteredEmail") String enteredEmail,
            @JsonProperty(required=false, value="questionNumber") Integer questionNumber,
            @JsonProperty(required=false, value="quizName") String quizName,
            @JsonProperty(required=false, value="sessionId") String sessionId
    ) {
        super(userId, traceId);
        this.enteredEmail = enteredEmail;
        this.questionNumber = questionNumber;
        this.quizName = quizName;
        this.sessionId = sessionId;
    }

    /**
     * Starts the hidden builder with the email already set and leaves the rest to chained calls
     * before build().
     */
    public static LeadQuizEmailEnteredEventBuilder builder(String enteredEmail) {
        return LeadQuizEmailEnteredEvent.hiddenBuilder().enteredEmail(enteredEmail);
    }
}
