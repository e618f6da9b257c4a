/*
 * Command describing a Slack message: target, text, and optional icon, username and environment
 * flag. Jackson builds it through the public creator, while code usually starts from builder(to,
 * text) and chains optional values before build(). Every route passes through the one constructor,
 * and all fields are final.
 */
package com.fenrolor.cqrs.commands.hermes.slack;

import com.fenrolor.cqrs.commands.hermes.SendMessage;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.ToString;

@ToString
public class SendSlackMessage extends SendMessage {
    @Getter
    private final String iconEmoji;
    @Getter
    private final String username;
    @Getter
    private final boolean includeEnvironment;

    /**
     * to and text are required in JSON; includeEnvironment is a primitive, so when it is absent
     * Jackson supplies false, and an absent iconEmoji or username becomes null.
     */
    @JsonCreator
    public SendSlackMessage(@JsonProperty(required = true, value = "to") String to,
                            @JsonProperty(required = true, value = "text") String text,
                            @JsonProperty("iconEmoji") String iconEmoji,
                            @JsonProperty("username") String username,
                            @JsonProperty("includeEnvironment") boolean includeEnvironment) {
        super(to, text);
        this.includeEnvironment = includeEnvironment;
        this.iconEmoji = iconEmoji;
        this.username = username;
    }

    public static SendSlackMessageBuilder hiddenBuilder() {
        return new SendSlackMessageBuilder();
    }

    /**
     * Collects values in any order and checks nothing, so build() without to or text passes nulls
     * to the constructor.
     */
    public static class SendSlackMessageBuilder {
        private String iconEmoji;
        /**
         * Stays false when includeEnvironment() is never called, matching the JSON default.
         */
        private boolean includeEnvironment;
        private String text;
        private String to;
        private String username;

        SendSlackMessageBuilder() {
        }

        public SendSlackMessage build() {
            return new SendSlackMessage(to, text, iconEmoji, username, includeEnvironment);
        }

        public SendSlackMessageBuilder iconEmoji(String iconEmoji) {
            this.iconEmoji = iconEmoji;
            return this;
        }

        public SendSlackMessageBuilder includeEnvironment(boolean includeEnvironment) {
            this.includeEnvironment = includeEnvironment;
            return this;
        }

        public SendSlackMessageBuilder text(String text) {
            this.text = text;
            return this;
        }

        public SendSlackMessageBuilder to(String to) {
            this.to = to;
            return this;
        }

        public SendSlackMessageBuilder username(String username) {
            this.username = username;
            return this;
        }

        @Override
        public String toString() {
            return "SendSlackMessage.SendSlackMessageBuilder(to=" + to + ", text=" + text + ", iconEmoji=" + iconEmoji
                    + ", username=" + username + ", includeEnvironment=" + includeEnvironment + ")";
        }
    }

    /**
     * Usual entry point: fills the two values the JSON form requires, leaving iconEmoji, username
     * and includeEnvironment at null, null and false until they are set.
     */
    public static SendSlackMessageBuilder builder(String to, String text) {
        return SendSlackMessage.hiddenBuilder().to(to).text(text);
    }
}
