/*
 * Carries only the user id and trace id of a request to add a weight reminder for that user.
 */
package com.fenrolor.cqrs.commands.weight;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;

public class AddUserWeightReminderCommand extends Command {

    @JsonCreator
    @Builder(builderMethodName = "hiddenBuilder")
    public AddUserWeightReminderCommand(@JsonProperty(required = true, value = "userId") String userId,
                                        @JsonProperty(required = true, value = "traceId") String traceId) {
        super(userId, traceId);
    }

    /**
     * Starts a builder with userId already set; traceId stays null unless the caller sets it
     * before build().
     */
    public static AddUserWeightReminderCommandBuilder builder(String userId) {
        return hiddenBuilder()
                .userId(userId);
    }
}
