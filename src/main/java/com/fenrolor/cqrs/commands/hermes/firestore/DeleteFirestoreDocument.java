/*
 * Firestore delete command that adds an optional progressTrackPath to the shared to, payload,
 * userId and executeAsync values. Unlike the other Firestore commands, payload is optional in
 * JSON, and a missing one becomes an empty HashMap, so getPayload never returns null for an
 * instance built here. The two builder overloads differ only in whether userId is set first, and
 * both reach the same protected constructor through DeleteFirestoreDocumentBuilder.
 */
package com.fenrolor.cqrs.commands.hermes.firestore;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class DeleteFirestoreDocument extends AbstractFirestoreCommand {

    /**
     * Optional; it is null when absent from the JSON or not set on the builder.
     */
    private final String progressTrackPath;

    @JsonCreator
    protected DeleteFirestoreDocument(@JsonProperty(required = true, value = "to") String to,
                                      @JsonProperty(value = "payload") Map<String, Object> payload,
                                      @JsonProperty(value = "userId") String userId,
                                      @JsonProperty(value = "executeAsync") Boolean executeAsync,
                                      @JsonProperty(value = "progressTrackPath") String progressTrackPath) {
        // Example: a builder with no payload() call passes null, which becomes a new empty
        // HashMap; a supplied map is used as is.
        super(to, payload == null ? new HashMap<>() : payload, userId, executeAsync);
        this.progressTrackPath = progressTrackPath;
    }

    /**
     * Leaves userId null, while the three-argument overload below sets it. Java picks the overload
     * by argument count, so builder(x, y, true) always takes x as userId and y as to.
     */
    public static DeleteFirestoreDocumentBuilder builder(String to, Boolean executeAsync) {
        return DeleteFirestoreDocument.hiddenBuilder().to(to).executeAsync(executeAsync);
    }

    public static DeleteFirestoreDocumentBuilder hiddenBuilder() {
        return new DeleteFirestoreDocumentBuilder();
    }

    public String getProgressTrackPath() {
        return this.progressTrackPath;
    }

    @SuppressWarnings("all")
    @Override
    public String toString() {
        return "DeleteFirestoreDocument(progressTrackPath=" + this.getProgressTrackPath() + ")";
    }

    public static DeleteFirestoreDocumentBuilder builder(String userId, String to, Boolean executeAsync) {
        return DeleteFirestoreDocument.hiddenBuilder().userId(userId).to(to).executeAsync(executeAsync);
    }

    @SuppressWarnings("all")
    public static class DeleteFirestoreDocumentBuilder {
        private Boolean executeAsync;
        private Map<String, Object> payload;
        private String progressTrackPath;
        private String to;
        private String userId;

        public DeleteFirestoreDocument.DeleteFirestoreDocumentBuilder executeAsync(Boolean executeAsync) {
            this.executeAsync = executeAsync;
            return this;
        }

        public DeleteFirestoreDocument build() {
            // Arguments go in constructor order: to, payload, userId, executeAsync,
            // progressTrackPath. The payload may still be null here, because the constructor
            // supplies the default.
            return new DeleteFirestoreDocument(to, payload, userId, executeAsync, progressTrackPath);
        }

        public DeleteFirestoreDocument.DeleteFirestoreDocumentBuilder payload(Map<String, Object> payload) {
            this.payload = payload;
            return this;
        }

        public DeleteFirestoreDocument.DeleteFirestoreDocumentBuilder progressTrackPath(String progressTrackPath) {
            this.progressTrackPath = progressTrackPath;
            return this;
        }

        public DeleteFirestoreDocument.DeleteFirestoreDocumentBuilder to(String to) {
            this.to = to;
            return this;
        }

        public String toString() {
            return "DeleteFirestoreDocument.DeleteFirestoreDocumentBuilder(to=" + this.to + ", payload=" + this.payload + ", userId=" + this.userId + ", executeAsync=" + this.executeAsync + ", progressTrackPath=" + this.progressTrackPath + ")";
        }

        public DeleteFirestoreDocument.DeleteFirestoreDocumentBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        DeleteFirestoreDocumentBuilder() {}
    }
}
