/*
 * Carries a request to change a displayed content item for one user: which item, the date string
 * it was displayed on and a numeric change timestamp, alongside the user and trace ids handed to
 * Command. Instances come either from JSON through the annotated constructor or from the nested
 * builder, whose build() calls that same constructor, so both paths end in the same field
 * assignments. builder() pre-fills the four values the JSON form requires, leaving only traceId to
 * set.
 */
package com.fenrolor.cqrs.commands.bbc;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Getter;

public class ChangeFenrolorContentDisplayedCommand extends Command {

    @Getter
    private final String contentDisplayedId;
    @Getter
    private final String dateDisplayed;
    @Getter
    private final long timestampChange;

    /**
     * Jackson builds instances through this constructor; userId, contentDisplayedId, dateDisplayed
     * and timestampChange must be present in the JSON, while traceId may be absent and then
     * arrives as null.
     */
    @JsonCreator
    public ChangeFenrolorContentDisplayedCommand(
            @JsonProperty(value = "userId", required = true) String userId,
            @JsonProperty("traceId") String traceId,
            @JsonProperty(value = "contentDisplayedId", required = true) String contentDisplayedId,
            @JsonProperty(value = "dateDisplayed", required = true) String dateDisplayed,
            @JsonProperty(value = "timestampChange", required = true) long timestampChange) {
        super(userId, traceId);
        this.contentDisplayedId = contentDisplayedId;
        this.dateDisplayed = dateDisplayed;
        this.timestampChange = timestampChange;
    }

    /**
     * Example: builder("u1", "c9", "d", 42).traceId("t").build() yields a command holding those
     * five values; the setter order inside does not matter because each setter only stores its own
     * field.
     */
    public static ChangeFenrolorContentDisplayedCommandBuilder builder(
            String userId, String contentDisplayedId, String dateDisplayed, long timestampChange) {
        return hiddenBuilder()
                .userId(userId)
                .contentDisplayedId(contentDisplayedId)
                .timestampChange(timestampChange)
                .dateDisplayed(dateDisplayed);
    }

    public static ChangeFenrolorContentDisplayedCommandBuilder hiddenBuilder() {
        return new ChangeFenrolorContentDisplayedCommandBuilder();
    }

    public static class ChangeFenrolorContentDisplayedCommandBuilder {
        private String contentDisplayedId;
        private String dateDisplayed;
        private long timestampChange;
        private String traceId;
        private String userId;

        ChangeFenrolorContentDisplayedCommandBuilder() {
        }

        public ChangeFenrolorContentDisplayedCommand build() {
            return new ChangeFenrolorContentDisplayedCommand(userId, traceId, contentDisplayedId, dateDisplayed,
                    timestampChange);
        }

        public ChangeFenrolorContentDisplayedCommandBuilder contentDisplayedId(String contentDisplayedId) {
            this.contentDisplayedId = contentDisplayedId;
            return this;
        }

        public ChangeFenrolorContentDisplayedCommandBuilder dateDisplayed(String dateDisplayed) {
            this.dateDisplayed = dateDisplayed;
            return this;
        }

        public ChangeFenrolorContentDisplayedCommandBuilder timestampChange(long timestampChange) {
            this.timestampChange = timestampChange;
            return this;
        }

        public ChangeFenrolorContentDisplayedCommandBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public ChangeFenrolorContentDisplayedCommandBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public String toString() {
            return "ChangeFenrolorContentDisplayedCommand.ChangeFenrolorContentDisplayedCommandBuilder(userId="
                    + userId + ", traceId=" + traceId + ", contentDisplayedId=" + contentDisplayedId
                    + ", dateDisplayed=" + dateDisplayed + ", timestampChange=" + timestampChange + ")";
        }
    }
}
