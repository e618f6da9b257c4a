/*
 * Command for a plain email: the recipient and body live in SendMessage, and this class adds an
 * optional subject, sender address and sender name. Instances come either from Jackson through the
 * private creator or from SendEmailBuilder. The builder's build passes its fields to that same
 * constructor, so both paths run the same SendMessage checks on to and text.
 */
package com.fenrolor.cqrs.commands.hermes.email;

import com.fenrolor.cqrs.commands.hermes.SendMessage;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class SendEmail extends SendMessage {

    private final String subject;
    private final String from;
    private final String fromName;

    /**
     * Starts a builder with the two fields SendMessage checks already set; for example build(to,
     * text).subject(s).build() yields an email whose from and fromName are null.
     */
    public static SendEmailBuilder build(String to, String text) {
        return SendEmail.hiddenBuilder().to(to).text(text);
    }

    /**
     * Gives an empty builder; building it without calling to and text hands nulls to SendMessage,
     * where its Assert.notNull checks run on them.
     */
    public static SendEmailBuilder hiddenBuilder() {
        return new SendEmailBuilder();
    }

    public String getFrom() {
        return this.from;
    }

    public String getFromName() {
        return this.fromName;
    }

    public String getSubject() {
        return this.subject;
    }

    @SuppressWarnings("all")
    @Override
    public String toString() {
        return "SendEmail(subject=" + this.getSubject() + ", from=" + this.getFrom() + ", fromName=" + this.getFromName() + ")";
    }

    /**
     * Jackson requires to and text in the JSON; subject, from and fromName may be absent and then
     * arrive here as null.
     */
    @JsonCreator
    private SendEmail(
            @JsonProperty(required = true, value = "to") String to,
            @JsonProperty(required = true, value = "text") String text,
            @JsonProperty(value = "subject") String subject,
            @JsonProperty(value = "from") String from,
            @JsonProperty(value = "fromName") String fromName
    ) {
        super(to, text);
        this.subject = subject;
        this.from = from;
        this.fromName = fromName;
    }

    @SuppressWarnings("all")
    public static class SendEmailBuilder {
        private String from;
        private String fromName;
        private String subject;
        private String text;
        private String to;

        /**
         * Each call creates a new SendEmail from the builder's current fields, so one builder can
         * produce several commands.
         */
        public SendEmail build() {
            return new SendEmail(to, text, subject, from, fromName);
        }

        public SendEmail.SendEmailBuilder from(String from) {
            this.from = from;
            return this;
        }

        public SendEmail.SendEmailBuilder fromName(String fromName) {
            this.fromName = fromName;
            return this;
        }

        public SendEmail.SendEmailBuilder subject(String subject) {
            this.subject = subject;
            return this;
        }

        public SendEmail.SendEmailBuilder text(String text) {
            this.text = text;
            return this;
        }

        public SendEmail.SendEmailBuilder to(String to) {
            this.to = to;
            return this;
        }

        public String toString() {
            return "SendEmail.SendEmailBuilder(to=" + this.to + ", text=" + this.text + ", subject=" + this.subject + ", from=" + this.from + ", fromName=" + this.fromName + ")";
        }

        SendEmailBuilder() {}
    }
}
