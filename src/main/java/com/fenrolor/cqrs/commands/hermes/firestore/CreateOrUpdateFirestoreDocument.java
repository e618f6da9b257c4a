/*
 * Firestore command whose constructor and builder simply forward to, payload, userId and
 * executeAsync to AbstractFirestoreCommand. In JSON, to and payload are required, while userId and
 * executeAsync may be absent and then arrive as null. builder(to) seeds only the destination; a
 * build() without a payload() call passes a null payload, because nothing on that path checks it.
 */
package com.fenrolor.cqrs.commands.hermes.firestore;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * This command creates or updates a Firestore document.
 */
public class CreateOrUpdateFirestoreDocument extends AbstractFirestoreCommand {

    @JsonCreator
    protected CreateOrUpdateFirestoreDocument(@JsonProperty(required = true, value = "to") String to,
                                              @JsonProperty(required = true, value = "payload") Map<String, Object> payload,
                                              @JsonProperty(value = "userId") String userId,
                                              @JsonProperty(value = "executeAsync") Boolean executeAsync) {
        super(to, payload, userId, executeAsync);
    }

    /**
     * Example: builder(path).payload(map).build() gives a command whose userId and executeAsync
     * are null.
     */
    public static CreateOrUpdateFirestoreDocumentBuilder builder(String to) {
        return CreateOrUpdateFirestoreDocument.hiddenBuilder().to(to);
    }

    public static CreateOrUpdateFirestoreDocumentBuilder hiddenBuilder() {
        return new CreateOrUpdateFirestoreDocumentBuilder();
    }

    @SuppressWarnings("all")
    public static class CreateOrUpdateFirestoreDocumentBuilder {
        private Boolean executeAsync;
        private Map<String, Object> payload;
        private String to;
        private String userId;

        public CreateOrUpdateFirestoreDocument.CreateOrUpdateFirestoreDocumentBuilder executeAsync(Boolean executeAsync) {
            this.executeAsync = executeAsync;
            return this;
        }

        public CreateOrUpdateFirestoreDocument build() {
            return new CreateOrUpdateFirestoreDocument(to, payload, userId, executeAsync);
        }

        public CreateOrUpdateFirestoreDocument.CreateOrUpdateFirestoreDocumentBuilder payload(Map<String, Object> payload) {
            this.payload = payload;
            return this;
        }

        public CreateOrUpdateFirestoreDocument.CreateOrUpdateFirestoreDocumentBuilder to(String to) {
            this.to = to;
            return this;
        }

        public String toString() {
            return "CreateOrUpdateFirestoreDocument.CreateOrUpdateFirestoreDocumentBuilder(to=" + this.to + ", payload=" + this.payload + ", userId=" + this.userId + ", executeAsync=" + this.executeAsync + ")";
        }

        /**
         * The userId goes up to Command through AbstractFirestoreCommand rather than being kept in
         * a field of the built command.
         */
        public CreateOrUpdateFirestoreDocument.CreateOrUpdateFirestoreDocumentBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        CreateOrUpdateFirestoreDocumentBuilder() {}
    }
}
