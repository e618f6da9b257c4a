/*
 * Command asking for one user's migration that carries only the user id and trace id, both handed
 * on to Command.
 */
package com.fenrolor.cqrs.commands.migrate;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;

public class MigrateUserToFirebaseCommand extends Command {

    @JsonCreator
    @Builder(builderClassName = "MigrateUserToFirebaseCommandBuilder", builderMethodName = "hiddenBuilder")
    public MigrateUserToFirebaseCommand(@JsonProperty(required = true, value = "userId") String userId,
                                        @JsonProperty(required = true, value = "traceId") String traceId) {
        super(userId, traceId);
    }

    /**
     * Public entry point that presets userId. The caller must still set traceId before build, or
     * the constructor passes null to Command.
     */
    public static MigrateUserToFirebaseCommandBuilder builder(String userId) {
        return MigrateUserToFirebaseCommand.hiddenBuilder()
                .userId(userId);
    }

}
