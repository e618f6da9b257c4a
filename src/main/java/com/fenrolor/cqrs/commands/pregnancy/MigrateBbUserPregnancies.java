/*
 * Carries a command for one user, named by the required userId, plus a timezone string that may be
 * absent. The annotated constructor is the single creation path: Jackson calls it when reading
 * JSON, and the nested builder's build() calls it for Java callers. No traceId is accepted, so
 * null is handed to the superclass where the profile commands pass theirs.
 */
package com.fenrolor.cqrs.commands.pregnancy;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class MigrateBbUserPregnancies extends Command {
    /**
     * Nullable, and still mutable through setTimezone once the command exists.
     */
    private String timezone;

    @JsonCreator
    protected MigrateBbUserPregnancies(@JsonProperty(required = true, value = "userId") String userId,
            @JsonProperty(required = false, value = "timezone") String timezone) {
        // The superclass receives null in the slot the profile commands fill with traceId, and a
        // missing timezone simply stays null.
        super(userId, null);
        this.timezone = timezone;
    }

    /**
     * Starts a builder with userId already set, so timezone is the only value left to supply;
     * nothing is validated before build().
     */
    public static MigrateBbUserPregnanciesBuilder builder(String userId) {
        return hiddenBuilder()
                .userId(userId);
    }

    public static MigrateBbUserPregnanciesBuilder hiddenBuilder() {
        return new MigrateBbUserPregnanciesBuilder();
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    @Override
    public String toString() {
        return "MigrateBbUserPregnancies(" +
                "timezone=" + getTimezone() + ")";
    }

    public static class MigrateBbUserPregnanciesBuilder {
        private String timezone;
        private String userId;

        public MigrateBbUserPregnancies build() {
            return new MigrateBbUserPregnancies(this.userId, this.timezone);
        }

        public MigrateBbUserPregnanciesBuilder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public String toString() {
            return "MigrateBbUserPregnancies.MigrateBbUserPregnanciesBuilder(userId=" + this.userId + ", timezone=" + this.timezone + ")";
        }

        public MigrateBbUserPregnanciesBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Package-private, leaving builder and hiddenBuilder as the ways other packages obtain
         * one.
         */
        MigrateBbUserPregnanciesBuilder() {}
    }
}
