/*
 * Command that pushes a payload to a user target, created either by Jackson from JSON or through
 * the static build method and its builder. Both routes reach the private constructor, which
 * forwards every value to AbstractSendPush. The builder performs no checks, so missing values
 * reach the constructor as null.
 */
package com.fenrolor.cqrs.commands.hermes.push;

import com.fenrolor.cqrs.commands.hermes.realm.Realm;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.ToString;

import java.util.Map;

@ToString
public class SendPushToUser extends AbstractSendPush {
    /**
     * to, realm and payload are required in JSON and Jackson fails without them; an absent text
     * becomes null.
     */
    @JsonCreator
    private SendPushToUser(@JsonProperty(required = true, value = "to") String to,
                           @JsonProperty(required = true, value = "realm") Realm realm,
                           @JsonProperty(required = true, value = "payload") Map<String, Object> payload,
                           @JsonProperty("text") String text) {
        super(to, text, realm, payload);
    }

    /**
     * Gives back a prefilled builder that still needs build(); text starts as an empty string
     * instead of null, so a push built this way never has null text unless it is overridden.
     */
    public static SendPushToUserBuilder build(String to, Realm realm, Map<String, Object> payload) {
        return SendPushToUser.hiddenBuilder().to(to).text("").realm(realm).payload(payload);
    }

    public static SendPushToUserBuilder hiddenBuilder() {
        return new SendPushToUserBuilder();
    }

    public static class SendPushToUserBuilder {
        private Map<String, Object> payload;
        private Realm realm;
        private String text;
        private String to;

        SendPushToUserBuilder() {
        }

        public SendPushToUser build() {
            return new SendPushToUser(to, realm, payload, text);
        }

        public SendPushToUserBuilder payload(Map<String, Object> payload) {
            this.payload = payload;
            return this;
        }

        public SendPushToUserBuilder realm(Realm realm) {
            this.realm = realm;
            return this;
        }

        public SendPushToUserBuilder text(String text) {
            this.text = text;
            return this;
        }

        public SendPushToUserBuilder to(String to) {
            this.to = to;
            return this;
        }

        @Override
        public String toString() {
            return "SendPushToUser.SendPushToUserBuilder(to=" + to + ", realm=" + realm + ", payload=" + payload
                    + ", text=" + text + ")";
        }
    }
}
