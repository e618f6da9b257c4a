/*
 * Command for an email rendered from a named template with a map of content values, plus an
 * optional subject, sender, sender name and an Integer unsubscribe group. The body text inherited
 * from SendMessage is not used here, so both creation paths turn it into an empty string.
 * builder() sets text to "", and the private constructor maps a null text to "". Jackson and
 * SendTemplatedEmailBuilder.build both end in that constructor, which passes to through
 * SendMessage's null checks.
 */
package com.fenrolor.cqrs.commands.hermes.email;

import com.fenrolor.cqrs.commands.hermes.SendMessage;
import com.fenrolor.cqrs.util.Assert;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

public class SendTemplatedEmail extends SendMessage {

    private final String subject;
    private final String from;
    private final String fromName;
    private final String templateName;
    /**
     * The map reference is kept as given by the builder or by Jackson, so changes the caller makes
     * to that map later show through getContent.
     */
    private final Map<String, String> content;
    /**
     * Integer rather than int, so an absent value stays null instead of becoming 0.
     */
    private final Integer unsubscribeGroup;

    /**
     * Checks templateName and content with Assert.notNull before building, because the constructor
     * does not check them; to is left to SendMessage and is only checked when build() runs.
     * Setting text to "" up front gives the same result the constructor would produce from null.
     */
    public static SendTemplatedEmailBuilder builder(String to, String templateName, Map<String, String> content) {
        Assert.notNull(templateName, "Field 'templateName' must be provided");
        Assert.notNull(content, "Field 'content' must be provided");
        return SendTemplatedEmail.hiddenBuilder()
                .to(to)
                .text("")
                .templateName(templateName)
                .content(content);
    }

    /**
     * Starts with every field null and skips the templateName and content checks that builder()
     * performs; only to and text pass through SendMessage's checks when build() runs.
     */
    public static SendTemplatedEmailBuilder hiddenBuilder() {
        return new SendTemplatedEmailBuilder();
    }

    public Map<String, String> getContent() {
        return this.content;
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

    public String getTemplateName() {
        return this.templateName;
    }

    public Integer getUnsubscribeGroup() {
        return this.unsubscribeGroup;
    }

    @SuppressWarnings("all")
    @Override
    public String toString() {
        return "SendTemplatedEmail(subject=" + this.getSubject() + ", from=" + this.getFrom() + ", fromName=" + this.getFromName() + ", templateName=" + this.getTemplateName() + ", content=" + this.getContent() + ", unsubscribeGroup=" + this.getUnsubscribeGroup() + ")";
    }

    /**
     * In JSON, text is optional and a missing text is defaulted here to "", as SendMessage
     * needs a non-null text.
     */
    @JsonCreator
    private SendTemplatedEmail(
            @JsonProperty(required = true, value = "to") String to,
            @JsonProperty(required = true, value = "templateName") String templateName,
            @JsonProperty(required = true, value = "content") Map<String, String> content,
            @JsonProperty(value = "text") String text,
            @JsonProperty(value = "subject") String subject,
            @JsonProperty(value = "from") String from,
            @JsonProperty(value = "fromName") String fromName,
            @JsonProperty(value = "unsubscribeGroup") Integer unsubscribeGroup
    ) {
        // With the hidden builder and no text() call, text is also null at this point and ends up
        // as "" in the same way as with JSON.
        super(to, text == null ? "" : text);
        this.subject = subject;
        this.from = from;
        this.fromName = fromName;
        this.templateName = templateName;
        this.content = content;
        this.unsubscribeGroup = unsubscribeGroup;
    }

    @SuppressWarnings("all")
    public static class SendTemplatedEmailBuilder {
        private Map<String, String> content;
        private String from;
        private String fromName;
        private String subject;
        private String templateName;
        private String text;
        private String to;
        private Integer unsubscribeGroup;

        /**
         * Arguments follow the constructor's order (to, templateName, content, text, subject,
         * from, fromName, unsubscribeGroup), which differs from the field order here; swapping two
         * String arguments would still compile.
         */
        public SendTemplatedEmail build() {
            return new SendTemplatedEmail(to, templateName, content, text, subject, from, fromName, unsubscribeGroup);
        }

        public SendTemplatedEmail.SendTemplatedEmailBuilder content(Map<String, String> content) {
            this.content = content;
            return this;
        }

        public SendTemplatedEmail.SendTemplatedEmailBuilder from(String from) {
            this.from = from;
            return this;
        }

        public SendTemplatedEmail.SendTemplatedEmailBuilder fromName(String fromName) {
            this.fromName = fromName;
            return this;
        }

        public SendTemplatedEmail.SendTemplatedEmailBuilder subject(String subject) {
            this.subject = subject;
            return this;
        }

        public SendTemplatedEmail.SendTemplatedEmailBuilder templateName(String templateName) {
            this.templateName = templateName;
            return this;
        }

        public SendTemplatedEmail.SendTemplatedEmailBuilder text(String text) {
            this.text = text;
            return this;
        }

        public SendTemplatedEmail.SendTemplatedEmailBuilder to(String to) {
            this.to = to;
            return this;
        }

        public String toString() {
            return "SendTemplatedEmail.SendTemplatedEmailBuilder(to=" + this.to + ", templateName=" + this.templateName + ", content=" + this.content + ", text=" + this.text + ", subject=" + this.subject + ", from=" + this.from + ", fromName=" + this.fromName + ", unsubscribeGroup=" + this.unsubscribeGroup + ")";
        }

        public SendTemplatedEmail.SendTemplatedEmailBuilder unsubscribeGroup(Integer unsubscribeGroup) {
            this.unsubscribeGroup = unsubscribeGroup;
            return this;
        }

        SendTemplatedEmailBuilder() {}
    }
}
