/*
 * Carries a request to delete a user identified by user id and email, passing the ids to Command
 * and keeping the email itself. JSON input requires email and traceId, while builder() presets
 * userId and email and leaves traceId to a traceId() call.
 */
package com.fenrolor.cqrs.commands.deluser;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Getter;
import lombok.ToString;

/**
 * Lombok's toString covers only the fields this class declares, so with email excluded it prints
 * no field values.
 */
@ToString
public class DeleteUserCommand extends Command {

    /**
     * Excluded from the Lombok-generated toString, so the command's text form omits the email
     * while the getter still returns it.
     */
    @Getter
    @ToString.Exclude
    private final String email;

    @JsonCreator
    public DeleteUserCommand(
            @JsonProperty(value = "userId") String userId,
            @JsonProperty(value ="email", required = true) String email,
            @JsonProperty(value = "traceId", required = true) String traceId) {
        super(userId, traceId);
        this.email = email;
    }

    public static DeleteUserCommandBuilder builder(String userId, String email) {
        return hiddenBuilder()
                .userId(userId)
                .email(email);
    }

    public static DeleteUserCommandBuilder hiddenBuilder() {
        return new DeleteUserCommandBuilder();
    }

    public static class DeleteUserCommandBuilder {
        private String email;
        private String traceId;
        private String userId;

        DeleteUserCommandBuilder() {
        }

        /**
         * Arguments go in the constructor's order: userId, email, traceId.
         */
        public DeleteUserCommand build() {
            return new DeleteUserCommand(userId, email, traceId);
        }

        public DeleteUserCommandBuilder email(String email) {
            this.email = email;
            return this;
        }

        public DeleteUserCommandBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public DeleteUserCommandBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public String toString() {
            return "DeleteUserCommand.DeleteUserCommandBuilder(userId=" + userId + ", email=" + email + ", traceId="
                    + traceId + ")";
        }
    }
}
