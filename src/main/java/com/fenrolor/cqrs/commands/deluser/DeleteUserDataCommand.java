/*
 * Carries a request to delete a chosen list of a user's data, along with a path string for
 * progress. Each of these is given a default when null, so the getters never return null for them.
 * Jackson and the builder both go through the same constructor, where the null checks run, so a
 * builder that never sets these fields still yields an empty list and the default path.
 */
package com.fenrolor.cqrs.commands.deluser;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Getter;
import lombok.ToString;

import java.util.ArrayList;
import java.util.List;

@ToString
public class DeleteUserDataCommand extends Command {

    /**
     * Used when no path is given; the ":userId" segment is kept literally and is not replaced by
     * this class.
     */
    public static final String DEFAULT_FIRESTORE_PROGRESS_PATH = "v0/data/data-deletion/:userId";
    @Getter
    private final List<String> dataToDelete;
    
    @Getter
    private final String firestoreProgressPath;

     @JsonCreator
     public DeleteUserDataCommand(
        @JsonProperty(value = "userId", required = true)
        String userId,
        @JsonProperty("traceId")
        String traceId,
        @JsonProperty(value = "dataToDelete", required = true)
        List<String> dataToDelete,
        @JsonProperty("firestoreProgressPath")
        String firestoreProgressPath) {
        super(userId, traceId);
        // A builder that never calls dataToDelete() passes null here and gets a new empty list
        // instead.
        if (dataToDelete == null) {
            this.dataToDelete = new ArrayList<String>(0);
        } else {
            // A non-null list is kept by reference, not copied, so changes the caller makes to it
            // afterwards show through the getter.
            this.dataToDelete = dataToDelete;
        }
        if (firestoreProgressPath == null) {
            this.firestoreProgressPath = DEFAULT_FIRESTORE_PROGRESS_PATH;
        } else {
            this.firestoreProgressPath = firestoreProgressPath;
        }
     }

     /**
      * Example: builder("u7").build() gives an empty dataToDelete, the default progress path and a
      * null traceId.
      */
     public static DeleteUserDataCommandBuilder builder(String userId) {
        return hiddenBuilder()
            .userId(userId);
     }

     public static DeleteUserDataCommandBuilder hiddenBuilder() {
        return new DeleteUserDataCommandBuilder();
     }

     public static class DeleteUserDataCommandBuilder {
        private List<String> dataToDelete;
        private String firestoreProgressPath;
        private String traceId;
        private String userId;

        DeleteUserDataCommandBuilder() {
        }

        public DeleteUserDataCommand build() {
            return new DeleteUserDataCommand(userId, traceId, dataToDelete, firestoreProgressPath);
        }

        public DeleteUserDataCommandBuilder dataToDelete(List<String> dataToDelete) {
            this.dataToDelete = dataToDelete;
            return this;
        }

        public DeleteUserDataCommandBuilder firestoreProgressPath(String firestoreProgressPath) {
            this.firestoreProgressPath = firestoreProgressPath;
            return this;
        }

        public DeleteUserDataCommandBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public DeleteUserDataCommandBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public String toString() {
            return "DeleteUserDataCommand.DeleteUserDataCommandBuilder(userId=" + userId + ", traceId=" + traceId
                    + ", dataToDelete=" + dataToDelete + ", firestoreProgressPath=" + firestoreProgressPath + ")";
        }
     }
}
