/*
 * Immutable event pairing a user's email with the id of the autopilot list the user was added to;
 * Jackson and the Lombok builder both create it through one constructor.
 */
package com.fenrolor.cqrs.events.autopilot;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
public class UserAddedToAutopilotListEvent extends CommandEvent {

    private final String email;
    private final String autopilotListId;


    /**
     * Jackson fails on JSON missing either property; the builder has no such check, so an unset
     * field ends up null.
     */
    @Builder(builderClassName = "UserAddedToAutopilotListEventBuilder", builderMethodName = "hiddenBuilder")
    @JsonCreator
    public UserAddedToAutopilotListEvent(@JsonProperty(value = "email", required = true) String email,
                                    @JsonProperty(value = "autopilotListId", required = true) String autopilotListId) {

        // No arguments go to CommandEvent, so its no-argument constructor runs implicitly before
        // these assignments.
        this.email = email;
        this.autopilotListId = autopilotListId;

    }


    /**
     * Presets the email; autopilotListId must still be chained before build().
     */
    public static UserAddedToAutopilotListEventBuilder builder(String email) {
        return hiddenBuilder()
                .email(email);
    }

}
