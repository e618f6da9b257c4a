/*
 * Command to migrate one user, where only userId is required and the access token, email, Facebook
 * id and device id are optional. No trace id is kept because Command receives null. The four
 * optional fields stay changeable after creation through the Lombok setters.
 */
package com.fenrolor.cqrs.commands.pd;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class MigrateUserCommand extends Command {

    private String pdAccessToken;
    private String email;
    private String facebookId;
    private String deviceId;

    /**
     * Jackson accepts JSON that lacks any of the four optional properties and leaves those fields
     * null. The constructor copies the values without checking them.
     */
    @JsonCreator
    @Builder(builderClassName = "MigrateUserCommandBuilder", builderMethodName = "hiddenBuilder")
    protected MigrateUserCommand(@JsonProperty(required = true, value = "userId") String userId,
                                 @JsonProperty(required = false, value = "pdAccessToken") String pdAccessToken,
                                 @JsonProperty(required = false, value = "email") String email,
                                 @JsonProperty(required = false, value = "facebookId") String facebookId,
                                 @JsonProperty(required = false, value = "deviceId") String deviceId) {
        super(userId, null);
        this.pdAccessToken = pdAccessToken;
        this.email = email;
        this.facebookId = facebookId;
        this.deviceId = deviceId;
    }

    /**
     * Presets userId on the hidden builder. The optional fields may be added before build or left
     * null.
     */
    public static MigrateUserCommandBuilder builder(String userId) {
        return MigrateUserCommand.hiddenBuilder()
                .userId(userId);
    }

}
