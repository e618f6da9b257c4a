/*
 * Carries a client-side request to delete a user, holding only the user and trace ids passed to
 * Command; Jackson builds it through the annotated constructor and code through builder(userId),
 * and both reach the same super call.
 */
package com.fenrolor.cqrs.commands.deluser;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ClientDeleteUserCommand extends Command {
 
    /**
     * Neither property is marked required, so JSON missing either key still deserializes and the
     * absent id reaches Command as null.
     */
    @JsonCreator
    public ClientDeleteUserCommand(
        @JsonProperty("userId") String userId,
        @JsonProperty(value ="traceId", required = false) String traceId)
    {
        super(userId, traceId);
    }

    /**
     * The builder constructor is package-private, so code outside the package gets a builder only
     * through this method or hiddenBuilder().
     */
    public static ClientDeleteUserCommandBuilder builder(String userId) {
        return hiddenBuilder()
            .userId(userId);
    }

    public static ClientDeleteUserCommandBuilder hiddenBuilder() {
        return new ClientDeleteUserCommandBuilder();
    }

    public static class ClientDeleteUserCommandBuilder {
        private String traceId;
        private String userId;

        ClientDeleteUserCommandBuilder() {
        }

        public ClientDeleteUserCommand build() {
            return new ClientDeleteUserCommand(userId, traceId);
        }

        public ClientDeleteUserCommandBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public ClientDeleteUserCommandBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public String toString() {
            return "ClientDeleteUserCommand.ClientDeleteUserCommandBuilder(userId=" + userId + ", traceId=" + traceId
                + ")";
        }
    }
}
