/*
 * Carries a request to update one user's daily recommendation, holding nothing beyond the user and
 * trace ids handed to Command; the same constructor serves both Jackson, which requires userId and
 * tolerates a missing traceId, and the builder's build().
 */
package com.fenrolor.cqrs.commands.contentor;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.ToString;

/**
 * Lombok generates toString from this class's own fields, and the class declares none, so the
 * generated text is the class name with empty parentheses.
 */
@ToString
public class UpdateUserDailyRecommendationCommand extends Command {

    @JsonCreator
    public UpdateUserDailyRecommendationCommand(
            @JsonProperty(value = "userId", required = true) String userId,
            @JsonProperty("traceId") String traceId) {
        super(userId, traceId);
    }

    /**
     * Only userId is preset here; call traceId() before build() to attach a trace id.
     */
    public static UpdateUserDailyRecommendationCommandBuilder builder(String userId) {
        return hiddenBuilder()
                .userId(userId);
    }

    public static UpdateUserDailyRecommendationCommandBuilder hiddenBuilder() {
        return new UpdateUserDailyRecommendationCommandBuilder();
    }

    public static class UpdateUserDailyRecommendationCommandBuilder {
        private String traceId;
        private String userId;

        UpdateUserDailyRecommendationCommandBuilder() {
        }

        public UpdateUserDailyRecommendationCommand build() {
            return new UpdateUserDailyRecommendationCommand(userId, traceId);
        }

        public UpdateUserDailyRecommendationCommandBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public UpdateUserDailyRecommendationCommandBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public String toString() {
            return "UpdateUserDailyRecommendationCommand.UpdateUserDailyRecommendationCommandBuilder(userId=" + userId
                    + ", traceId=" + traceId + ")";
        }
    }
}
