/*
 * Shared base for push commands that adds a realm and a key/value payload to the recipient and
 * text passed on to SendMessage. Subclasses hand all four values up through the protected
 * constructor, and neither added field changes afterwards.
 */
package com.fenrolor.cqrs.commands.hermes.push;

import com.fenrolor.cqrs.commands.hermes.SendMessage;
import com.fenrolor.cqrs.commands.hermes.realm.Realm;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

public abstract class AbstractSendPush extends SendMessage {
    protected final Realm realm;
    protected final Map<String, Object> payload;

    @JsonCreator
    protected AbstractSendPush(@JsonProperty("to") String to,
                               @JsonProperty("text") String text,
                               @JsonProperty("realm") Realm realm,
                               @JsonProperty("payload") Map<String, Object> payload) {
        super(to, text);
        this.realm = realm;
        // The payload map is stored by reference, so later changes the caller makes to it show
        // through getPayload.
        this.payload = payload;
    }

    public Map<String, Object> getPayload() {
        return payload;
    }

    public Realm getRealm() {
        return realm;
    }
}
