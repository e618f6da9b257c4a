/*
 * Rewrites the metadata JSON of each user_data row that holds parseable metadata, turning a stored
 * 0-1 battery level into millivolts and copying the two memory levels unchanged. migrate walks a
 * cursor over _id and metadata and parses each value as OldLeafMetadata. It then builds a
 * LeafMetadata through toLeafMetadata and writes the new JSON back to the same row. The nested
 * OldLeafMetadata type is deserialized through its builder, so Jackson fills it via
 * OldLeafMetadataValueBuilder.
 */
package com.fenrolor.cacao.datasync.provider;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.VisibleForTesting;

import com.fenrolor.cacao.model.LeafMetadata;
import com.fenrolor.cacao.util.JsonMapper;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import logging.Logger2;
import app.sqlbuilder.Condition;
import app.sqlbuilder.QueryBuilder;
import app.sqlbuilder.UpdateBuilder;

/**
 * Converts the battery level stored in the old user data metadata (a 0-1 range)
 * to the battery voltage in millivolts used by {@link LeafMetadata}.
 */
class BatteryMigrator {

    /**
     * Database supplied by the caller; the migrator reads and updates user_data through it but
     * does not close it.
     */
    private SQLiteDatabase database;

    BatteryMigrator(SQLiteDatabase database) {
        this.database = database;
    }

    private LeafMetadata toLeafMetadata(OldLeafMetadata oldMetadata) {
        // Only the battery value is transformed; step and sleep memory levels pass through as
        // read.
        return LeafMetadata.builder()
                .setBatteryLevelMv(mapBatteryLevelToMv(oldMetadata.getBatteryLevel()))
                .setStepMemoryLevel(oldMetadata.getStepMemoryLevel())
                .setSleepMemoryLevel(oldMetadata.getSleepMemoryLevel())
                .build();
    }


    /**
     * Migrates the battery level in the metadata record of each user data row.
     * The 0-1 battery level is mapped linearly to values between 2667mV and 3000mV.
     */
    void migrate() {
        Cursor cursor = new QueryBuilder()
                .columns("_id", "metadata")
                .queryTable(database, "user_data");

        // Each row is updated while the query cursor is still open, with one UPDATE per row keyed
        // by its _id.
        while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndex("_id"));
            String metdataJson = cursor.getString(cursor.getColumnIndex("metadata"));

            // Rows with no metadata are left untouched.
            if (metdataJson == null) {
                continue;
            }

            OldLeafMetadata oldMetadata = JsonMapper.fromJson(metdataJson, OldLeafMetadata.class);
            // A null parse result is logged and that row is skipped, so one unreadable record does
            // not stop the others.
            if (oldMetadata == null) {
                Logger2.error("Can't deserialize OldLeafMetadata");
                continue;
            }

            LeafMetadata leafMetadata = toLeafMetadata(oldMetadata);
            String updatedMetadata = JsonMapper.toJson(leafMetadata);

            new UpdateBuilder()
                    .putValue("metadata", updatedMetadata)
                    .where(Condition.equal("_id", id))
                    .updateTable(database, "user_data");
        }
        cursor.close();
    }

    @VisibleForTesting
    public int mapBatteryLevelToMv(double batteryLevel) {
        // Inputs are clamped: 1 or more gives 3000 and 0 or less gives 2667. Between them the
        // formula scales linearly and the int cast truncates, so 0.5 gives 2833.5 and returns
        // 2833.
        if (batteryLevel >= 1) {
            return 3000;
        }
        if (batteryLevel <= 0) {
            return 2667;
        }
        return (int) ((2.667 + 0.333 * batteryLevel) * 1000);
    }

    /**
     * Represents the serialized metadata structure that was used in UserData to record battery
     * level as 0-1 range.
     * {@link OldLeafMetadata#getBatteryLevel} is mapped to {@link LeafMetadata#getBatteryLevelMv}.
     */
    @AutoValue
    @JsonDeserialize(builder = OldLeafMetadataValue.OldLeafMetadataValueBuilder.class)
    abstract static class OldLeafMetadata {

        /**
         * Returns the concrete builder; all three levels must be set before build, or it throws.
         */
        public static Builder builder() {
            return new OldLeafMetadataValue.OldLeafMetadataValueBuilder();
        }

        @JsonProperty("batteryLevel")
        public abstract double getBatteryLevel();

        @JsonProperty("stepMemoryLevel")
        public abstract double getStepMemoryLevel();

        @JsonProperty("sleepMemoryLevel")
        public abstract double getSleepMemoryLevel();

        public abstract Builder toBuilder();

        abstract static class Builder {
            @JsonProperty("batteryLevel")
            public abstract Builder setBatteryLevel(double batteryLevel);

            @JsonProperty("sleepMemoryLevel")
            public abstract Builder setSleepMemoryLevel(double sleepMemoryLevel);

            @JsonProperty("stepMemoryLevel")
            public abstract Builder setStepMemoryLevel(double stepMemoryLevel);

            public abstract OldLeafMetadata build();
        }
    }
}
