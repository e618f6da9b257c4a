/*
 * Copies legacy leaf tables into the user_data and segment tables by running SQL directly on the
 * given database. migrateLeafRecord is the entry point: it looks up the leaf's server id and
 * copies every user correction into user_segment. Then, for each leaf_data row, it inserts one
 * user_data row plus the sleep, position, mode, step and movement segments that point to it. The
 * order matters, because a leaf position segment is skipped where it overlaps a LEAF_POSITION row
 * already in user_segment, so corrections and earlier records win over later data. Every segment's
 * source_id is the leaf's server id, not the leaf_data row's.
 */
package com.fenrolor.cacao.datasync.provider;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenrolor.cacao.util.JsonMapper;
import com.fenrolor.data.processor.models.LeafDataElement;
import com.fenrolor.data.processor.models.LeafPosition;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import logging.Logger2;
import app.sqlbuilder.Condition;
import app.sqlbuilder.QueryBuilder;

public class LeafMigration {

    /**
     * Each correction row yields one SLEEP user segment holding its leaf_segment_type. A second
     * LEAF_POSITION segment is added only when its position is not UNKNOWN.
     */
    private void migrateUserCorrections(SQLiteDatabase database) {
        // SLEEP
        database.execSQL(
                "INSERT INTO user_segment (modified_tmstp,sync_status,deleted,start,end,type,value) SELECT "
                        + "modified_tmstp,sync_status,deleted,start_date,end_date,'SLEEP',leaf_segment_type"
                        + " FROM leaf_data_segment_user_correction"
        );

        // LEAF_POSITION
        database.execSQL(
                "INSERT INTO user_segment (modified_tmstp,sync_status,deleted,start,end,type,value) SELECT "
                        + "modified_tmstp,sync_status,deleted,start_date,end_date,'LEAF_POSITION',usual_leaf_sleep_position"
                        + " FROM leaf_data_segment_user_correction"
                        + " WHERE usual_leaf_sleep_position != '"
                        + LeafPosition.UNKNOWN
                        + "'"
        );
    }

    private void insertMovementSegments(SQLiteDatabase database, String
            serverId, long leafDataId, long userDataId) {
        // Each movement element becomes a one-minute segment: strftime adds a minute to its date,
        // so an element at 08:15:00 gets an end of 08:16:00 in ISO form with a trailing Z.
        // sync_status comes from the parent leaf_data row, while modified_tmstp and deleted come
        // from the element.
        String insert = "INSERT INTO movement_segment (modified_tmstp,sync_status,deleted,user_data_id,start,end,value,source,source_id)"
                + " SELECT lde.modified_tmstp, ld.sync_status, lde.deleted, "
                + userDataId
                + ", lde.date, strftime('%Y-%m-%dT%H:%M:%SZ', lde.date, '+1 Minutes'), lde.value, 'LEAF', '"
                + serverId
                + "' FROM leaf_data_element lde  JOIN leaf_data ld  ON ld._id = lde.leaf_data_id"
                + " WHERE lde.leaf_record_type = '" + LeafDataElement.Type.MOVEMENT + "'"
                + "   AND ld._id = " + leafDataId;

        database.execSQL(insert);
    }

    private void insertStepSegments(SQLiteDatabase database, String serverId, long leafDataId, long userDataId) {
        // Same shape as insertMovementSegments, but for STEP elements, written to step_segment.
        String insert = "INSERT INTO step_segment (modified_tmstp,sync_status,deleted,user_data_id,start,end,value,source,source_id)"
                + " SELECT lde.modified_tmstp, ld.sync_status, lde.deleted, "
                + userDataId
                + ", lde.date, strftime('%Y-%m-%dT%H:%M:%SZ', lde.date, '+1 Minutes'), lde.value, 'LEAF', '"
                + serverId
                + "' FROM leaf_data_element lde  JOIN leaf_data ld  ON ld._id = lde.leaf_data_id"
                + " WHERE lde.leaf_record_type = '" + LeafDataElement.Type.STEP + "'"
                + "   AND ld._id = " + leafDataId;

        database.execSQL(insert);
    }

    private void migrateLeafData(SQLiteDatabase database, String leafServerId) {
        // Walks every leaf_data row with no filter, so all stored leaf data is migrated under the
        // single server id passed in.
        Cursor leafDataCursor = new QueryBuilder().queryTable(database, "leaf_data");

        while (leafDataCursor.moveToNext()) {

            long leafDataId = leafDataCursor.getLong(leafDataCursor.getColumnIndex("_id"));

            long userDataId = insertUserData(database, leafServerId, leafDataCursor);
            // -1 means the user_data insert hit a constraint; this record's segments are skipped
            // because they would have no parent row to reference.
            if (userDataId == -1) {
                continue;
            }

            // Segments are inserted only after user_data so they can carry its new row id.
            insertSleepSegments(database, leafServerId, leafDataId, userDataId);
            // Position segments are added per record, so positions added for earlier records count
            // as existing rows in the overlap check for later ones.
            insertLeafPositionSegments(database, leafDataId);

            // MODE
            insertModeSegments(database, leafServerId, leafDataId, userDataId);

            // STEP
            insertStepSegments(database, leafServerId, leafDataId, userDataId);

            // MOVEMENT
            insertMovementSegments(database, leafServerId, leafDataId, userDataId);
        }
        leafDataCursor.close();
    }

    private long insertUserData(SQLiteDatabase database, String leafServerId,
                                Cursor leafDataCursor) {
        // The leaf_data row's own server id, used only for crash reporting below.
        String serverId = leafDataCursor.getString(
                leafDataCursor.getColumnIndex("server_id"));

        String modifiedTmstp = leafDataCursor.getString(
                leafDataCursor.getColumnIndex("modified_tmstp"));
        String syncStatus = leafDataCursor.getString(
                leafDataCursor.getColumnIndex("sync_status"));
        String deleted = leafDataCursor.getString(
                leafDataCursor.getColumnIndex("deleted"));

        String start = leafDataCursor.getString(
                leafDataCursor.getColumnIndex("data_start"));
        String end = leafDataCursor.getString(
                leafDataCursor.getColumnIndex("data_end"));

        String appVersion = leafDataCursor.getString(
                leafDataCursor.getColumnIndex("app_version"));
        String osVersion = leafDataCursor.getString(
                leafDataCursor.getColumnIndex("os_version"));
        String hardwareVersion = leafDataCursor.getString(
                leafDataCursor.getColumnIndex("device_version"));

        String timezone = leafDataCursor.getString(
                leafDataCursor.getColumnIndex("user_timezone"));

        // Values are quoted in the exact order of the INSERT column list below; source_id is the
        // leaf's server id and source is always LEAF.
        String values = "'" + modifiedTmstp
                + "','" + syncStatus
                + "','" + deleted
                + "','" + leafServerId
                + "','LEAF"
                + "','" + appVersion
                + "','" + osVersion
                + "','" + hardwareVersion
                + "','" + start
                + "','" + end
                + "','" + timezone
                + "'";

        // METADATA
        Double batteryLevel = leafDataCursor.getDouble(
                leafDataCursor.getColumnIndex("battery_level"));
        Double memoryLevelSteps = leafDataCursor.getDouble(
                leafDataCursor.getColumnIndex("step_memory_level"));
        Double memoryLevelSleep = leafDataCursor.getDouble(
                leafDataCursor.getColumnIndex("sleep_memory_level"));

        // The three levels are stored in the OldLeafMetadata JSON shape, with battery kept in the
        // 0-1 form that BatteryMigrator reads. All three setters run, so build does not throw for
        // missing values.
        BatteryMigrator.OldLeafMetadata metadata = BatteryMigrator.OldLeafMetadata.builder()
                .setBatteryLevel(batteryLevel)
                .setSleepMemoryLevel(memoryLevelSleep)
                .setStepMemoryLevel(memoryLevelSteps)
                .build();

        String serialized = JsonMapper.toJson(metadata);
        values += ",'" + serialized + "'";
        long userDataId;
        try {
            // executeInsert returns the new row id, which the segment inserts use as user_data_id;
            // the statement is closed even when the insert throws.
            SQLiteStatement statement = database.compileStatement(
                    "INSERT INTO user_data (modified_tmstp,sync_status,deleted,source_id,source,app_version,"
                            + "os_version,device_version,data_start,data_end,user_timezone,metadata)"
                            + " VALUES (" + values + ");"
            );
            try {
                userDataId = statement.executeInsert();
            } finally {
                statement.close();
            }
        } catch (SQLiteConstraintException e) {
            // On a constraint violation, the first user's server id and this record's id and time
            // range are attached to the crash report before logging. The +"" turns a null into the
            // text null, so setCustomKey always gets a string. Other exceptions are not caught and
            // stop the migration.
            Cursor cursor = new QueryBuilder().columns("server_id").queryTable(database, "user");
            String userServerId = null;
            if (cursor.moveToFirst()) {
                userServerId = cursor.getString(cursor.getColumnIndex("server_id"));
            }
            cursor.close();

            FirebaseCrashlytics.getInstance().setCustomKey("user_server_id", userServerId + "");
            FirebaseCrashlytics.getInstance().setCustomKey("leaf_data_server_id", serverId + "");
            FirebaseCrashlytics.getInstance().setCustomKey("leaf_data_start", start + "");
            FirebaseCrashlytics.getInstance().setCustomKey("leaf_data_end", end + "");
            Logger2.logException(e, "UserData migration error");
            return -1;
        }
        return userDataId;
    }

    private void insertModeSegments(SQLiteDatabase database, String serverId, long leafDataId, long userDataId) {
        // Copies every leaf_data_mode row of this record, keeping its start, end and mode type.
        String insert = "INSERT INTO mode_segment (modified_tmstp,sync_status,deleted,user_data_id,start,end,type,source,source_id)"
                + " SELECT ldm.modified_tmstp, ld.sync_status, ldm.deleted, "
                + userDataId
                + ", ldm.start_date, ldm.end_date, ldm.leaf_mode_type, 'LEAF', '"
                + serverId
                + "' FROM leaf_data_mode ldm  JOIN leaf_data ld  ON ld._id = ldm.leaf_data_id"
                + " WHERE ld._id = " + leafDataId;

        database.execSQL(insert);
    }

    private void insertSleepSegments(SQLiteDatabase database, String serverId, long leafDataId, long userDataId) {
        // Only leaf_data_segment rows typed SLEEP are copied; the target table itself implies
        // their type.
        String insert = "INSERT INTO sleep_segment (modified_tmstp,deleted,user_data_id,start,end,sync_status,source,source_id)"
                + " SELECT lds.modified_tmstp, lds.deleted, "
                + userDataId
                + ", lds.start_date, lds.end_date, ld.sync_status, 'LEAF', '"
                + serverId
                + "' FROM leaf_data_segment lds  JOIN leaf_data ld  ON ld._id = lds.leaf_data_id"
                + " WHERE lds.leaf_segment_type = 'SLEEP'"
                + "   AND ld._id = " + leafDataId;

        database.execSQL(insert);
    }

    private void insertLeafPositionSegments(SQLiteDatabase database, long leafDataId) {
        // get non-conflicting leaf data segments
        String insert = "INSERT INTO user_segment (modified_tmstp,sync_status,deleted,start,end,type,value) "
                + " SELECT lds.modified_tmstp, ld.sync_status, ld.deleted, lds.start_date, lds.end_date,"
                + " 'LEAF_POSITION', lds.usual_leaf_sleep_position"
                + " FROM leaf_data_segment lds  JOIN leaf_data ld ON ld._id = lds.leaf_data_id"
                + " WHERE lds.usual_leaf_sleep_position != '" + LeafPosition.UNKNOWN
                + "' AND ld._id = " + leafDataId
                + " AND lds._id NOT IN ("
                + " SELECT lds1._id FROM leaf_data_segment lds1 "
                + " INNER JOIN user_segment us ON "
                + " lds1.start_date >= us.start AND lds1.start_date <= us.end"
                + " OR lds1.end_date >= us.start AND lds1.end_date <= us.end"
                + " OR lds1.start_date < us.start AND lds1.end_date > us.end"
                + " WHERE us.type = 'LEAF_POSITION'"
                + " );";

        database.execSQL(insert);
    }

    /**
     * Copies every correction row and every leaf_data row regardless of leafId, which only selects
     * the server id, so each call inserts them again.
     */
    public void migrateLeafRecord(SQLiteDatabase database, long leafId) {
        // leaf data server id
        Cursor leafCursor = new QueryBuilder()
                .columns("server_id")
                .where(Condition.equal("_id", leafId))
                .queryTable(database, "leaf");

        // Empty string when the cursor is null or no leaf row matches leafId; the migration still
        // runs and uses that value as source_id.
        String leafServerId = "";
        if (leafCursor != null) {
            if (leafCursor.moveToFirst()) {
                leafServerId = leafCursor.getString(0);
            }
            leafCursor.close();
        }

        // user corrections
        migrateUserCorrections(database);
        // leaf data
        migrateLeafData(database, leafServerId);
    }
}
