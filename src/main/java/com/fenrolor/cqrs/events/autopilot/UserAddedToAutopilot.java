/*
 * An immutable event that carries a user's email, made either by Jackson from JSON or by code
 * through a Lombok builder. Both paths run the single constructor, which hands userId and traceId
 * to CommandEvent and keeps the email.
 */
package com.fenrolor.cqrs.events.autopilot;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
public class UserAddedToAutopilot extends CommandEvent {

    private final String email;


    /**
     * Jackson rejects JSON that lacks traceId or email, but the builder path has no such check, so
     * an unset field stays null.
     */
    @Builder(builderClassName = "UserAddedToAutopilotBuilder", builderMethodName = "hiddenBuilder")
    @JsonCreator
    public UserAddedToAutopilot(@JsonProperty(value = "traceId", required = true) String traceId,
                                    @JsonProperty(value = "email", required = true) String email,
                                    @JsonProperty("userId") String userId,
                                    @JsonProperty("id") String id,
                                    @JsonProperty("timestamp") Long timestamp) {
        super(userId, traceId);
        this.email = email;

    }


    /**
     * Starts the Lombok builder with the email already set; callers chain any other fields and
     * finish with build(), which calls the constructor.
     */
    public static UserAddedToAutopilotBuilder builder(String email) {
        return hiddenBuilder()
                .email(email);
    }

}
