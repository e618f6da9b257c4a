/*
 * Command that carries a MigrateLeafToDevicesData record for a user, alongside the user id and
 * trace id passed to Command. Jackson requires userId, traceId and data in JSON, whereas code
 * callers use builder(userId, data) and add traceId before build(). The data object is held by
 * reference and returned as is by getData, so changes made to it after construction are visible
 * through the command.
 */
package com.fenrolor.cqrs.commands.migrate;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.NonNull;

public class MigrateLeafToDevicesCommand extends Command {
    @NonNull
    private final MigrateLeafToDevicesData data;

    @JsonCreator
    public MigrateLeafToDevicesCommand(@JsonProperty(required = true, value = "userId") String userId,
                                       @JsonProperty(required = true, value = "traceId") String traceId,
                                       @JsonProperty(required = true, value = "data") MigrateLeafToDevicesData data) {
        super(userId, traceId);
        this.data = data;
    }

    public static MigrateLeafToDevicesCommandBuilder hiddenBuilder() {
        return new MigrateLeafToDevicesCommandBuilder();
    }

    /**
     * Values are held until build(), which passes them in userId, traceId, data order to the
     * public constructor.
     */
    public static class MigrateLeafToDevicesCommandBuilder {
        private MigrateLeafToDevicesData data;
        private String traceId;
        private String userId;

        MigrateLeafToDevicesCommandBuilder() {
        }

        public MigrateLeafToDevicesCommand build() {
            return new MigrateLeafToDevicesCommand(userId, traceId, data);
        }

        public MigrateLeafToDevicesCommandBuilder data(MigrateLeafToDevicesData data) {
            this.data = data;
            return this;
        }

        public MigrateLeafToDevicesCommandBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public MigrateLeafToDevicesCommandBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public String toString() {
            return "MigrateLeafToDevicesCommand.MigrateLeafToDevicesCommandBuilder(userId=" + userId + ", traceId="
                    + traceId + ", data=" + data + ")";
        }
    }

    /**
     * Fills userId and data but not traceId, which stays null unless traceId() is chained; the
     * builder itself checks none of the three.
     */
    public static MigrateLeafToDevicesCommandBuilder builder(final String userId, final MigrateLeafToDevicesData data) {
        return MigrateLeafToDevicesCommand.hiddenBuilder().userId(userId).data(data);
    }

    @NonNull
    public MigrateLeafToDevicesData getData() {
        return data;
    }
}
