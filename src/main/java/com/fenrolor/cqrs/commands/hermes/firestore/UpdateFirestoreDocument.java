/*
 * Firestore update command that requires both to and payload in JSON and forwards all four values
 * unchanged to AbstractFirestoreCommand, without the empty-map default the delete command applies.
 * Two builder overloads seed to, payload and executeAsync, and one of them also sets userId. Both
 * end in the protected constructor through UpdateFirestoreDocumentBuilder.build.
 */
package com.fenrolor.cqrs.commands.hermes.firestore;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

public class UpdateFirestoreDocument extends AbstractFirestoreCommand {

    @JsonCreator
    protected UpdateFirestoreDocument(@JsonProperty(required = true, value = "to") String to,
                                      @JsonProperty(required = true, value = "payload") Map<String, Object> payload,
                                      @JsonProperty(value = "userId") String userId,
                                      @JsonProperty(value = "executeAsync") Boolean executeAsync) {
        super(to, payload, userId, executeAsync);
    }

    /**
     * Example: builder(path, map, false).build() gives a null userId and executeAsync false;
     * passing null for the map leaves the payload null, since only the JSON path enforces its
     * presence.
     */
    public static UpdateFirestoreDocumentBuilder builder(String to, Map<String, Object> payload, Boolean executeAsync) {
        return UpdateFirestoreDocument.hiddenBuilder().to(to).payload(payload).executeAsync(executeAsync);
    }

    public static UpdateFirestoreDocumentBuilder hiddenBuilder() {
        return new UpdateFirestoreDocumentBuilder();
    }

    /**
     * Same as the three-argument form plus userId; Java picks the overload by argument count, so
     * the first String is userId here but to in the other overload.
     */
    public static UpdateFirestoreDocumentBuilder builder(String userId, String to, Map<String, Object> payload, Boolean executeAsync) {
        return UpdateFirestoreDocument.hiddenBuilder().userId(userId).to(to).payload(payload).executeAsync(executeAsync);
    }

    @SuppressWarnings("all")
    public static class UpdateFirestoreDocumentBuilder {
        private Boolean executeAsync;
        private Map<String, Object> payload;
        private String to;
        private String userId;

        public UpdateFirestoreDocument.UpdateFirestoreDocumentBuilder executeAsync(Boolean executeAsync) {
            this.executeAsync = executeAsync;
            return this;
        }

        public UpdateFirestoreDocument build() {
            // Creates a fresh command on each call from the builder's current fields, in
            // constructor order: to, payload, userId, executeAsync.
            return new UpdateFirestoreDocument(to, payload, userId, executeAsync);
        }

        public UpdateFirestoreDocument.UpdateFirestoreDocumentBuilder payload(Map<String, Object> payload) {
            this.payload = payload;
            return this;
        }

        public UpdateFirestoreDocument.UpdateFirestoreDocumentBuilder to(String to) {
            this.to = to;
            return this;
        }

        public String toString() {
            return "UpdateFirestoreDocument.UpdateFirestoreDocumentBuilder(to=" + this.to + ", payload=" + this.payload + ", userId=" + this.userId + ", executeAsync=" + this.executeAsync + ")";
        }

        public UpdateFirestoreDocument.UpdateFirestoreDocumentBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        UpdateFirestoreDocumentBuilder() {}
    }
}
