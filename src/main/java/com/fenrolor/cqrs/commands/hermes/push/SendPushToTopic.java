/*
 * Command that pushes a payload to a topic target, created either by Jackson from JSON or through
 * the static build method and its builder. Both routes end in the private constructor, which
 * passes everything to AbstractSendPush. The builder holds values until build() is called and
 * checks none of them.
 */
package com.fenrolor.cqrs.commands.hermes.push;

import com.fenrolor.cqrs.commands.hermes.realm.Realm;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.ToString;

import java.util.Map;

@ToString
public class SendPushToTopic extends AbstractSendPush {
    /**
     * Jackson rejects JSON that lacks to, realm or payload, while text may be omitted and then
     * arrives as null.
     */
    @JsonCreator
    private SendPushToTopic(@JsonProperty(required = true, value = "to") String to,
                            @JsonProperty(required = true, value = "realm") Realm realm,
                            @JsonProperty(required = true, value = "payload") Map<String, Object> payload,
                            @JsonProperty("text") String text) {
        super(to, text, realm, payload);
    }

    /**
     * Returns a builder, not a command, so callers still finish with build(), e.g. build("news",
     * realm, map).build(). Text is preset to an empty string, so builder-made commands carry
     * non-null text unless text(null) is chained afterwards.
     */
    public static SendPushToTopicBuilder build(String to, Realm realm, Map<String, Object> payload) {
        return SendPushToTopic.hiddenBuilder().to(to).text("").realm(realm).payload(payload);
    }

    public static SendPushToTopicBuilder hiddenBuilder() {
        return new SendPushToTopicBuilder();
    }

    public static class SendPushToTopicBuilder {
        private Map<String, Object> payload;
        private Realm realm;
        private String text;
        private String to;

        SendPushToTopicBuilder() {
        }

        public SendPushToTopic build() {
            return new SendPushToTopic(to, realm, payload, text);
        }

        public SendPushToTopicBuilder payload(Map<String, Object> payload) {
            this.payload = payload;
            return this;
        }

        public SendPushToTopicBuilder realm(Realm realm) {
            this.realm = realm;
            return this;
        }

        public SendPushToTopicBuilder text(String text) {
            this.text = text;
            return this;
        }

        public SendPushToTopicBuilder to(String to) {
            this.to = to;
            return this;
        }

        @Override
        public String toString() {
            return "SendPushToTopic.SendPushToTopicBuilder(to=" + to + ", realm=" + realm + ", payload=" + payload
                    + ", text=" + text + ")";
        }
    }
}
