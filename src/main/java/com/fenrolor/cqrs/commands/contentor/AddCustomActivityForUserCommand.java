/*
 * Carries a request to add a custom activity of a given type, spanning a start and an end date,
 * for one user, plus the user and trace ids handed to Command. JSON input goes through the
 * annotated constructor and code through builder(), which pre-fills every field except traceId.
 * build() ends in that same constructor, so both routes assign the fields the same way, and the
 * final fields have getters but no setters.
 */
package com.fenrolor.cqrs.commands.contentor;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Getter;

import java.util.Date;

public class AddCustomActivityForUserCommand extends Command {

    @Getter
    private final String customActivityType;
    /**
     * The Date objects are stored by reference and Date is mutable, so a caller that later changes
     * the instance it passed in also changes what this command reports.
     */
    @Getter
    private final Date startDate;
    @Getter
    private final Date endDate;

    /**
     * The type and both dates must appear in the JSON, while traceId may be left out and then is
     * null; how the date values are parsed follows the ObjectMapper's date settings.
     */
    @JsonCreator
    public AddCustomActivityForUserCommand(
            @JsonProperty(value = "userId", required = true) String userId,
            @JsonProperty("traceId") String traceId,
            @JsonProperty(value = "customActivityType", required = true) String customActivityType,
            @JsonProperty(value = "startDate", required = true) Date startDate,
            @JsonProperty(value = "endDate", required = true) Date endDate) {
        super(userId, traceId);
        this.customActivityType = customActivityType;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Example: builder("u1", "yoga", start, end).build() gives a command with a null traceId and
     * the three activity values exactly as passed.
     */
    public static AddCustomActivityForUserCommandBuilder builder(
            String userId,
            String customActivityType,
            Date startDate,
            Date endDate) {
        return hiddenBuilder()
                .userId(userId)
                .customActivityType(customActivityType)
                .startDate(startDate)
                .endDate(endDate);
    }

    public static AddCustomActivityForUserCommandBuilder hiddenBuilder() {
        return new AddCustomActivityForUserCommandBuilder();
    }

    public static class AddCustomActivityForUserCommandBuilder {
        private String customActivityType;
        private Date endDate;
        private Date startDate;
        private String traceId;
        private String userId;

        AddCustomActivityForUserCommandBuilder() {
        }

        public AddCustomActivityForUserCommand build() {
            return new AddCustomActivityForUserCommand(userId, traceId, customActivityType, startDate, endDate);
        }

        public AddCustomActivityForUserCommandBuilder customActivityType(String customActivityType) {
            this.customActivityType = customActivityType;
            return this;
        }

        public AddCustomActivityForUserCommandBuilder endDate(Date endDate) {
            this.endDate = endDate;
            return this;
        }

        public AddCustomActivityForUserCommandBuilder startDate(Date startDate) {
            this.startDate = startDate;
            return this;
        }

        public AddCustomActivityForUserCommandBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public AddCustomActivityForUserCommandBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public String toString() {
            return "AddCustomActivityForUserCommand.AddCustomActivityForUserCommandBuilder(userId=" + userId
                    + ", traceId=" + traceId + ", customActivityType=" + customActivityType + ", startDate=" + startDate
                    + ", endDate=" + endDate + ")";
        }
    }
}
