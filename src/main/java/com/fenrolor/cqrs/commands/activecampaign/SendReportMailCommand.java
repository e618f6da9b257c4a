/*
 * Command carrying the email, report link and expiration value for a report mail. It is built
 * either by Jackson from JSON or by the builder, and in JSON the email, link and expiration may be
 * absent.
 */
package com.fenrolor.cqrs.commands.activecampaign;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@ToString
public class SendReportMailCommand extends Command{

    @Getter
    private String email;
    @Getter
    private String reportLink;
    @Getter
    private Long expirationDateTime;

    @JsonCreator
    @Builder(builderMethodName = "hiddenBuilder")
    public SendReportMailCommand(@JsonProperty(value = "userId") String userId,
                                 @JsonProperty(value = "traceId") String traceId,
                                 @JsonProperty(value = "email", required = false) String email,
                                 @JsonProperty(value = "reportLink", required = false) String reportLink,
                                 @JsonProperty(value = "expirationDateTime", required = false) Long expirationDateTime)
    {
        // A null traceId makes the base class generate one.
        super( userId, traceId);
        this.email = email;
        this.reportLink = reportLink;
        this.expirationDateTime = expirationDateTime;

    }

    /**
     * Pre-fills the user, email and expiration; callers can still set reportLink or traceId before
     * build, and an unset traceId reaches the constructor as null.
     */
    public static SendReportMailCommandBuilder builder(String userId, String email, Long expirationDateTime)
    {
        return hiddenBuilder()
                .userId(userId)
                .email(email)
                .expirationDateTime(expirationDateTime);
    }
}
