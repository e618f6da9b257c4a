/*
 * Command carrying only a user id and a trace id, with no data of its own; both go straight to
 * Command. It is read from JSON, where both ids are required, or assembled with builder(userId).
 */
package com.fenrolor.cqrs.commands.hydration;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class MigrateHydrationCommand extends Command {
    @JsonCreator
    public MigrateHydrationCommand(@JsonProperty(required = true, value = "userId") String userId,
                                   @JsonProperty(required = true, value = "traceId") String traceId) {
        super(userId, traceId);
    }

    public static MigrateHydrationCommandBuilder hiddenBuilder() {
        return new MigrateHydrationCommandBuilder();
    }

    /**
     * Mutable holder whose setters each return the same builder so calls chain.
     */
    public static class MigrateHydrationCommandBuilder {
        private String traceId;
        private String userId;

        MigrateHydrationCommandBuilder() {
        }

        public MigrateHydrationCommand build() {
            return new MigrateHydrationCommand(userId, traceId);
        }

        public MigrateHydrationCommandBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public MigrateHydrationCommandBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public String toString() {
            return "MigrateHydrationCommand.MigrateHydrationCommandBuilder(userId=" + userId + ", traceId=" + traceId
                    + ")";
        }
    }

    /**
     * Sets only userId; traceId stays null unless traceId() is chained before build(), since the
     * builder does not enforce it the way the JSON form does.
     */
    public static MigrateHydrationCommandBuilder builder(String userId) {
        return MigrateHydrationCommand.hiddenBuilder().userId(userId);
    }
}
