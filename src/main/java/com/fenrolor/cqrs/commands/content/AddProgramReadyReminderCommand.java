/*
 * Carries a request to add a program-ready reminder for a user, holding only the user and trace
 * ids passed to Command. Jackson creates it through the constructor, where both ids are required,
 * and code creates it through builder(userId), which fills the user id and leaves traceId to an
 * optional traceId() call before build().
 */
package com.fenrolor.cqrs.commands.content;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class AddProgramReadyReminderCommand extends Command {
    
    @JsonCreator
    public AddProgramReadyReminderCommand(
        @JsonProperty(value = "userId", required = true) String userId,
        @JsonProperty(value = "traceId", required = true) String traceId
    ) {
        super(userId, traceId);
    }

    /**
     * A command built without calling traceId() passes null as traceId, even though JSON input
     * must supply one.
     */
    public static AddProgramReadyReminderCommandBuilder builder(
        String userId 
    ) {
        return hiddenBuilder()
            .userId(userId);
    }

    public static AddProgramReadyReminderCommandBuilder hiddenBuilder() {
        return new AddProgramReadyReminderCommandBuilder();
    }

    public static class AddProgramReadyReminderCommandBuilder {
        private String traceId;
        private String userId;

        AddProgramReadyReminderCommandBuilder() {
        }

        public AddProgramReadyReminderCommand build() {
            return new AddProgramReadyReminderCommand(userId, traceId);
        }

        public AddProgramReadyReminderCommandBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public AddProgramReadyReminderCommandBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public String toString() {
            return "AddProgramReadyReminderCommand.AddProgramReadyReminderCommandBuilder(userId=" + userId
                + ", traceId=" + traceId + ")";
        }
    }
}
