/*
 * Carries a command for one user, named by the required userId, with an optional timezone string.
 * Jackson builds it from JSON through the annotated constructor, and Java callers use the nested
 * builder, whose build() calls that same constructor. Unlike the profile commands in this package
 * tree, it takes no traceId and hands null to the superclass in that slot.
 */
package com.fenrolor.cqrs.commands.period;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class MigrateBbUserPeriods extends Command {
    /**
     * Nullable, and unlike the final fields of the profile commands it can still be changed
     * through setTimezone after construction.
     */
    private String timezone;


    @JsonCreator
    protected MigrateBbUserPeriods(@JsonProperty(required = true, value = "userId") String userId,
            @JsonProperty(required = false, value = "timezone") String timezone) {
        // Null goes where the profile commands pass their traceId, and timezone may also stay null
        // because Jackson treats it as optional.
        super(userId, null);
        this.timezone = timezone;
    }

    /**
     * Presets userId so a caller only adds timezone when it has one, for example
     * builder(id).timezone(tz).build(); build() performs no checks of its own.
     */
    public static MigrateBbUserPeriodsBuilder builder(String userId) {
        return hiddenBuilder()
                .userId(userId);
    }

    public static MigrateBbUserPeriodsBuilder hiddenBuilder() {
        return new MigrateBbUserPeriodsBuilder();
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    @Override
    public String toString() {
        return "MigrateBbUserPeriods(" +
                "timezone=" + getTimezone() + ")";
    }

    public static class MigrateBbUserPeriodsBuilder {
        private String timezone;
        private String userId;

        public MigrateBbUserPeriods build() {
            return new MigrateBbUserPeriods(this.userId, this.timezone);
        }

        public MigrateBbUserPeriodsBuilder timezone(String timezone) {
            this.timezone = timezone;
            return this;
        }

        public String toString() {
            return "MigrateBbUserPeriods.MigrateBbUserPeriodsBuilder(userId=" + this.userId + ", timezone=" + this.timezone + ")";
        }

        public MigrateBbUserPeriodsBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Package-private, so code outside this package gets a builder only through builder or
         * hiddenBuilder.
         */
        MigrateBbUserPeriodsBuilder() {}
    }
}
