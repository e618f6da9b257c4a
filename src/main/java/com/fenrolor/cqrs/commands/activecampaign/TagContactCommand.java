/*
 * Command asking for a contact, identified by email or user id, to be tagged with a tag id;
 * Jackson and the builder both go through the one constructor that checks its input.
 */
package com.fenrolor.cqrs.commands.activecampaign;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Builder;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

@ToString
public class TagContactCommand extends Command{

    @Getter
    private String email;
    @Getter
    private String tagId;

    @JsonCreator
    @Builder(builderMethodName = "hiddenBuilder")
    public TagContactCommand(@JsonProperty(value = "userId") String userId,
                             @JsonProperty(value = "traceId") String traceId,
                             @JsonProperty(value = "email", required = false) String email,
                             @JsonProperty(value = "tagId", required = true) String tagId)
    {
        super( userId, traceId);
        this.email = email;
        this.tagId = tagId;

        // Either email or userId is enough; the check runs after super, so a trace id is made even
        // for input that is rejected.
        if (this.email == null && userId == null)
            throw new IllegalArgumentException("Not both email and user id can be null!");
    }

    public static TagContactCommandBuilder builder(String userId, String email, @NonNull String tagId)
    {
        return hiddenBuilder()
                .userId(userId)
                .email(email)
                .tagId(tagId);
    }
}
