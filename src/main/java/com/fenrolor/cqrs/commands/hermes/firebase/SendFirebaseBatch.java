/*
 * Command carrying a list of SendFirebasePayload items to be sent together. The list is marked
 * required for Jackson. Both the creator and the builder store it without further checks, so an
 * empty list yields a batch with no payloads.
 */
package com.fenrolor.cqrs.commands.hermes.firebase;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SendFirebaseBatch extends Command {

    private final List<SendFirebasePayload> payloads;

    @JsonCreator
    protected SendFirebaseBatch(@JsonProperty(required = true, value = "payloads") List<SendFirebasePayload> payloads) {
        this.payloads = payloads;
    }

    /**
     * Shortcut that seeds the builder with the list; build() then hands that list unchanged to the
     * protected constructor.
     */
    public static SendFirebaseBatchBuilder builder(List<SendFirebasePayload> payloads) {
        return SendFirebaseBatch.hiddenBuilder().payloads(payloads);
    }

    public static SendFirebaseBatchBuilder hiddenBuilder() {
        return new SendFirebaseBatchBuilder();
    }

    public List<SendFirebasePayload> getPayloads() {
        return this.payloads;
    }

    @SuppressWarnings("all")
    public static class SendFirebaseBatchBuilder {
        private List<SendFirebasePayload> payloads;

        public SendFirebaseBatch build() {
            return new SendFirebaseBatch(payloads);
        }

        public SendFirebaseBatch.SendFirebaseBatchBuilder payloads(List<SendFirebasePayload> payloads) {
            this.payloads = payloads;
            return this;
        }

        public String toString() {
            return "SendFirebaseBatch.SendFirebaseBatchBuilder(payloads=" + this.payloads + ")";
        }

        SendFirebaseBatchBuilder() {}
    }
}
