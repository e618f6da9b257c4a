/*
 * Command asking for a PDF generation token for one user. It has no trace id and passes null to
 * Command.
 */
package com.fenrolor.cqrs.commands.pd;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.ToString;

@ToString
public class CreatePdfGenerationTokenCommand extends Command {

    /**
     * The constructor is protected, so other code outside the package builds instances through
     * builder(userId) or through Jackson, which needs only userId.
     */
    @JsonCreator
    @Builder(builderClassName = "CreatePdfGenerationTokenCommandBuilder", builderMethodName = "hiddenBuilder")
    protected CreatePdfGenerationTokenCommand(@JsonProperty(required = true, value = "userId") String userId) {
        super(userId, null);
    }

    public static CreatePdfGenerationTokenCommandBuilder builder(String userId) {
        return CreatePdfGenerationTokenCommand.hiddenBuilder()
                .userId(userId);
    }

}
