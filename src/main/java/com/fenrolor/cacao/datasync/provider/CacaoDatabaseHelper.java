/*
 * Creates and upgrades the app's local SQLite database as an Android SQLiteOpenHelper. On first
 * open, onCreate builds every table at the newest schema. On an older file, onUpgrade calls a
 * chain of version steps in ascending order, and each step returns at once when the stored version
 * is already at or past its own number. Most steps rebuild a table in four moves: rename it to a
 * temporary name, create the current schema, copy the named columns back, then drop the copy.
 * Other steps patch rows in place, or read shared preferences to seed or link rows. The create
 * methods serve both paths, so editing one also changes what every later rebuild of that table
 * produces.
 */
package com.fenrolor.cacao.datasync.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.VisibleForTesting;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.LeafAlarm;
import com.fenrolor.cacao.model.UserState;
import com.fenrolor.cacao.model.cursor.LeafAlarmCursor;
import com.fenrolor.cacao.model.cursor.UserStateCursor;
import com.fenrolor.cacao.model.sqlite.UserMetadataUtils;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.fenrolor.data.processor.models.LeafPosition;
import com.fenrolor.leaf.model.VibratePattern;

import app.sqlbuilder.Condition;
import app.sqlbuilder.DeleteBuilder;
import app.sqlbuilder.InsertBuilder;
import app.sqlbuilder.QueryBuilder;
import app.sqlbuilder.SqlUtils;
import app.sqlbuilder.UpdateBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger2;
import org.json.JSONObject;

/**
 * As a SQLiteOpenHelper subclass, the framework calls onCreate when the file has no version yet
 * and onUpgrade when its stored version is below DATABASE_VERSION. The helper runs either call
 * inside one transaction and writes the new version only on success. A step that throws therefore
 * rolls back the whole chain, and the file keeps its old version for the next attempt.
 */
public class CacaoDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Kept for the helper's lifetime and read only by upgrade steps, which use it for shared
     * preferences and string resources. onCreate does not need it.
     */
    private final Context context;

    /**
     * Passes a null cursor factory, so cursors are the platform default. Nothing touches the file
     * until a readable or writable database is first requested.
     */
    public CacaoDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Builds every table at the schema for DATABASE_VERSION. The leaf_data and leaf_data_segment
     * tables are not created here: only the 108, 117 and 122 steps build, rebuild or drop them.
     * Foreign key clauses may name tables created further down, because SQLite checks those
     * references only when rows change.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createAppClientVersionTable(db);
        createCustomActivityTable(db);
        createCustomActivityI18nTable(db);
        createLeafTable(db);
        createLeafActivityAlertLevelMappingTable(db);
        createLeafAlarmTable(db);
        createLeafTimerTable(db);
        createLeafBreathingExerciseTable(db);
        createLeafBreathingExerciseDefinitionTable(db);
        createLeafBreathingExerciseDefinitionI18nTable(db);
        createLeafBreathingExerciseDefinitionGroupTable(db);
        createLeafBreathingExerciseDefinitionGroupI18nTable(db);
        createLeafBreathingExerciseElementTable(db);
        createLeafFwSettingsTable(db);
        createLeafFwVersionTable(db);
        createLeafGoalTable(db);
        createLeafTimelineMessageTable(db);
        createLeafTimelineMessageDescriptionTable(db);
        createLeafUserSettingsTable(db);
        createModeSegmentTable(db);
        createMovementSegmentTable(db);
        createPeriodTable(db);
        createSleepSegmentTable(db);
        createStepSegmentTable(db);
        createUserTable(db);
        createUserDataTable(db);
        createUserStateTable(db);
        // createUserConfigTable alone takes a version, since it keeps several older schemas for
        // the upgrade steps. Passing DATABASE_VERSION (133) selects the newest branch, which has
        // no position or advertising columns.
        createUserConfigTable(db, DATABASE_VERSION);
        createUserCustomActivityTable(db);
        createUserSegmentTable(db);
        createUserTimelineMessageTable(db);
    }

    /**
     * Each call below guards itself with "if (oldVersion >= N) return", so one pass runs only the
     * steps newer than the file. For example, oldVersion 126 runs the 127, 128, 129, 130, 131, 132
     * and 133 steps in that order. The order matters because later steps copy columns that earlier
     * steps created. Versions 104 and 116 have no step here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        migrateLeafGoalV102(db, oldVersion, newVersion);
        // Guarded at 103, so it runs in step-number order between the 102 and 105 steps.
        migrateLeafAlarmIndexes(db, oldVersion, newVersion);
        migrateUserTableV105(db, oldVersion, newVersion);
        migratePeriodTableV106(db, oldVersion, newVersion);
        migrateUserStateV107(db, oldVersion, newVersion);
        migrateLeafDataSegmentUserCorrectionV108(db, oldVersion, newVersion);
        migrateAlarmVibrationPatternsV109(db, oldVersion, newVersion);
        migrateActivityTablesV110(db, oldVersion, newVersion);
        migrateLeafGoalV111(db, oldVersion, newVersion);
        migrateCustomActivityV112(db, oldVersion, newVersion);
        migrateLeafUserSettingsV113(db, oldVersion, newVersion);
        migrateLeafAlarmLabelsV114(db, oldVersion, newVersion);
        migrateLeafAlarmsV115(db, oldVersion, newVersion);
        migrateLeafDataV117(db, oldVersion, newVersion);
        migrateToVersion118(db, oldVersion, newVersion);
        migrateToVersion119(db, oldVersion, newVersion);
        // Steps without a number in their name are still gated by one: link-to-user at 120,
        // advertising at 121, segment tables at 122, fw and user settings at 124, period user id
        // at 125, sync status at 129, and leaf title at 132.
        migrateUserConfigLinkToUser(db, oldVersion, newVersion);
        migrateUserConfigAdvertising(db, oldVersion, newVersion);
        migrateLeafDataToSegmentTables(db, oldVersion, newVersion);
        migrateUserTableV123(db, oldVersion, newVersion);
        migrateLeafFwAndUserSettings(db, oldVersion, newVersion);
        migratePeriodUserId(db, oldVersion, newVersion);
        migrateUserConfigV126(db, oldVersion, newVersion);
        migrateLeafTablesV127(db, oldVersion, newVersion);
        migrateLeafFwSettingsV128(db, oldVersion, newVersion);
        migrateLeafUserSettingsSyncStatus(db, oldVersion, newVersion);
        recreateLeafTableV130(db, oldVersion, newVersion);
        migrateLeafUserSettingsV131(db, oldVersion, newVersion);
        recreateLeafTableWithTitle(db, oldVersion, newVersion);
        migrateToVersion133(db, oldVersion, newVersion);
    }

    /**
     * Runs both 133 changes in a fixed order. The leaf_user_settings rebuild reads
     * usual_leaf_activity_position and usual_leaf_sleep_position from user_config. The user_config
     * rebuild then drops those two columns.
     */
    private void migrateToVersion133(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 133) return;
        // Must run before migrateUserConfigV133. Once user_config is rebuilt with the 133 schema,
        // the position columns this method queries no longer exist, and the query would fail.
        migrateLeafUserSettingsPositions(db);
        migrateUserConfigV133(db);
    }

    /**
     * Moves the leaf positions from user_config onto every leaf_user_settings row. It rebuilds
     * leaf_user_settings with the current schema and fills activity_position and sleep_position
     * with the same two values for all rows.
     */
    private void migrateLeafUserSettingsPositions(SQLiteDatabase db) {
        String tempName = "leaf_user_settings" + TEMP_TABLE_SUFFIX;
        db.execSQL("ALTER TABLE leaf_user_settings RENAME TO " + tempName);
        createLeafUserSettingsTable(db);
        // Both defaults are the enum constant's name. They stay in place when user_config has no
        // rows, so every copied row then gets that name in both position columns.
        String leafPositionActivity = LeafPosition.UNKNOWN.name();
        String leafPositionSleep = LeafPosition.UNKNOWN.name();
        // The query has no where condition, so only the first row returned is used, whatever user
        // it belongs to. With several user_config rows, the rest have no effect on the positions.
        Cursor cursor = new QueryBuilder()
                .columns(
                        "usual_leaf_activity_position",
                        "usual_leaf_sleep_position"
                ).queryTable(db, "user_config");
        if (cursor.moveToFirst()) {
            leafPositionActivity = cursor.getString(cursor.getColumnIndex("usual_leaf_activity_position"));
            leafPositionSleep = cursor.getString(cursor.getColumnIndex("usual_leaf_sleep_position"));
        }
        cursor.close();
        // The two position values are spliced into the SELECT as quoted string literals, so each
        // copied row gets the same constant text. OR IGNORE drops any row that breaks a UNIQUE
        // constraint of the new table (server_id or leaf_id) instead of aborting the upgrade.
        db.execSQL("INSERT OR IGNORE INTO leaf_user_settings " +
                "(_id,server_id,modified_tmstp,sync_status,deleted,leaf_id, low_activity_alert_level, high_activity_alert_level, " +
                "low_alert_vibration_pattern, high_alert_vibration_pattern, timer_vibration_pattern, start_notification_offset, " +
                "end_notification_offset, active_notification, advertising_interval, advertising_timeout, auto_advertising_interval, pre_walk, name, " +
                "activity_position, sleep_position) " +
                "SELECT _id,server_id,modified_tmstp,sync_status,deleted,leaf_id, low_activity_alert_level, high_activity_alert_level, " +
                "low_alert_vibration_pattern, high_alert_vibration_pattern, timer_vibration_pattern, start_notification_offset, " +
                "end_notification_offset, active_notification, advertising_interval, advertising_timeout, auto_advertising_interval, pre_walk," +
                " name,'" + leafPositionActivity + "', '" + leafPositionSleep + "'" +
                " FROM " + tempName);
        // Every rebuild ends by dropping its temporary table. That lets a later step in the same
        // run reuse the same temporary name for the same table.
        db.execSQL("DROP TABLE IF EXISTS " + tempName);
    }

    /**
     * Rebuilds user_config with the 133 schema. The copy lists every column of that schema and
     * leaves out usual_leaf_activity_position and usual_leaf_sleep_position. Those values survive
     * only in leaf_user_settings, copied there by the earlier call in migrateToVersion133.
     */
    private void migrateUserConfigV133(SQLiteDatabase db) {
        String tempName = "user_config" + TEMP_TABLE_SUFFIX;
        db.execSQL("ALTER TABLE user_config RENAME TO " + tempName);
        createUserConfigTable(db, 133);
        db.execSQL("INSERT OR IGNORE INTO user_config " +
                "(_id,server_id,modified_tmstp,sync_status,deleted,user_id, height, height_measure, weight, weight_measure," +
                " date_of_birth, period_length, period_interval, distance_measure, metadata)" +
                " SELECT _id,server_id,modified_tmstp,sync_status,deleted,user_id, height, height_measure, weight, weight_measure," +
                " date_of_birth, period_length, period_interval, distance_measure, metadata" +
                " FROM " + tempName);
        db.execSQL("DROP TABLE IF EXISTS " + tempName);
    }

    /**
     * Rebuilds leaf and copies title from the temporary table, so the renamed table must already
     * have a title column. When the chain starts below 130, it does: the 130 step rebuilt leaf
     * through createLeafTable, which declares title. The type column is not listed and stays NULL.
     */
    private void recreateLeafTableWithTitle(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 132) return;
        String tempName = "leaf" + TEMP_TABLE_SUFFIX;
        db.execSQL("ALTER TABLE leaf RENAME TO " + tempName);
        createLeafTable(db);
        // UNIQUE (bt_device_address) in the new leaf table means OR IGNORE keeps only one of any
        // rows sharing an address.
        db.execSQL("INSERT OR IGNORE INTO leaf " +
                "(_id,server_id,modified_tmstp,sync_status,deleted,user_id, current_fw_version_id, password, hardware_version, " +
                "bt_device_address, chip_address, leaf_user_settings_id, leaf_last_synced, settings_last_changed, " +
                "current_mode, step_memory_free_percentage, sleep_memory_free_percentage, firmware_version, leaf_last_date_and_time," +
                " title) " +
                "SELECT _id,server_id,modified_tmstp,sync_status,deleted,user_id, current_fw_version_id, password, hardware_version, " +
                "bt_device_address, chip_address, leaf_user_settings_id, leaf_last_synced, settings_last_changed, " +
                "current_mode, step_memory_free_percentage, sleep_memory_free_percentage, firmware_version, leaf_last_date_and_time, " +
                "title" +
                " FROM " + tempName);
        db.execSQL("DROP TABLE IF EXISTS " + tempName);
    }

    /**
     * Rebuilds leaf_user_settings and copies the columns through pre_walk. The newer name,
     * activity_position and sleep_position columns stay NULL here. The 133 step later fills the
     * two positions.
     */
    private void migrateLeafUserSettingsV131(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 131) return;
        String tempName = "leaf_user_settings" + TEMP_TABLE_SUFFIX;
        db.execSQL("ALTER TABLE leaf_user_settings RENAME TO " + tempName); //Rename for save
        createLeafUserSettingsTable(db);
        db.execSQL("INSERT OR IGNORE INTO leaf_user_settings " +
                "(_id,server_id,modified_tmstp,sync_status,deleted,leaf_id, low_activity_alert_level, high_activity_alert_level, " +
                "low_alert_vibration_pattern, high_alert_vibration_pattern, timer_vibration_pattern, start_notification_offset, " +
                "end_notification_offset, active_notification, advertising_interval, advertising_timeout, auto_advertising_interval, pre_walk) " +
                "SELECT _id,server_id,modified_tmstp,sync_status,deleted,leaf_id, low_activity_alert_level, high_activity_alert_level, " +
                "low_alert_vibration_pattern, high_alert_vibration_pattern, timer_vibration_pattern, start_notification_offset, " +
                "end_notification_offset, active_notification, advertising_interval, advertising_timeout, auto_advertising_interval, pre_walk " +
                "FROM " + tempName);
        db.execSQL("DROP TABLE IF EXISTS " + tempName);
    }

    /**
     * Same column list as recreateLeafTableWithUserFw in the 127 step. title and type are not
     * copied and stay NULL in the rebuilt leaf table until the 132 step copies title back.
     */
    private void recreateLeafTableV130(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 130) return;
        String tempName = "leaf" + TEMP_TABLE_SUFFIX;
        db.execSQL("ALTER TABLE leaf RENAME TO " + tempName);
        createLeafTable(db);
        db.execSQL("INSERT OR IGNORE INTO leaf " +
                "(_id,server_id,modified_tmstp,sync_status,deleted,user_id, current_fw_version_id, password, hardware_version, " +
                "bt_device_address, chip_address, leaf_user_settings_id, leaf_last_synced, settings_last_changed, " +
                "current_mode, step_memory_free_percentage, sleep_memory_free_percentage, firmware_version, leaf_last_date_and_time) " +
                "SELECT _id,server_id,modified_tmstp,sync_status,deleted,user_id, current_fw_version_id, password, hardware_version, " +
                "bt_device_address, chip_address, leaf_user_settings_id, leaf_last_synced, settings_last_changed, " +
                "current_mode, step_memory_free_percentage, sleep_memory_free_percentage, firmware_version, leaf_last_date_and_time " +
                "FROM " + tempName);
        db.execSQL("DROP TABLE IF EXISTS " + tempName);
    }

    /**
     * Marks the default leaf's settings as needing upload. Because leaf_user_settings has UNIQUE
     * (leaf_id), the update touches at most one row.
     */
    private void migrateLeafUserSettingsSyncStatus(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 129) return;

        // The default leaf id comes from preferences, not from the database. The value -1 makes
        // the step a no-op.
        long leafId = PreferenceUtils.getLong2(context, LEAF_PREF_KEY);
        if (leafId == -1L) return;

        new UpdateBuilder()
                .putValue("sync_status", CacaoContract.SyncStatus.PENDING_UPLOAD)
                .where(Condition.equal("leaf_id", leafId))
                .updateTable(db, "leaf_user_settings");
    }

    /**
     * Rebuilds leaf_fw_settings and copies every column of the current schema except description,
     * which stays NULL for existing rows. It then resets the sync timestamp, as the 124 and 127
     * steps also do after their rebuilds.
     */
    private void migrateLeafFwSettingsV128(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 128) return;
        String tempName = "leaf_fw_settings" + TEMP_TABLE_SUFFIX;
        db.execSQL("ALTER TABLE leaf_fw_settings RENAME TO " + tempName); //Rename for save
        createLeafFwSettingsTable(db);
        db.execSQL("INSERT OR IGNORE INTO leaf_fw_settings " +
                "(_id,server_id,modified_tmstp,sync_status,deleted,fw_version_name, only_settings_changed, fw_version_date, " +
                "sleep_start_time, sleep_end_time, " +
                "pre_walk_rule, pre_walk_rule_clip_pants, pre_walk_rule_clip_shirt, " +
                "pre_walk_rule_necklace, pre_walk_rule_bracelet, pre_walk_rule_bracelet_dominant, " +
                "idle_time_offset, time_to_enter_movements_mode_in_minutes, " +
                "activity_to_enter_movements_mode, time_to_leave_movements_mode_in_minutes, activity_to_leave_movements_mode, " +
                "fw_download_url, fw_checksum, " +
                "fw_file_size, in_rollout) " +
                "SELECT _id,server_id,modified_tmstp,sync_status,deleted,fw_version_name, only_settings_changed, fw_version_date, " +
                "sleep_start_time, sleep_end_time, " +
                "pre_walk_rule, pre_walk_rule_clip_pants, pre_walk_rule_clip_shirt, " +
                "pre_walk_rule_necklace, pre_walk_rule_bracelet, pre_walk_rule_bracelet_dominant, " +
                "idle_time_offset, time_to_enter_movements_mode_in_minutes, " +
                "activity_to_enter_movements_mode, time_to_leave_movements_mode_in_minutes, activity_to_leave_movements_mode, " +
                "fw_download_url, fw_checksum, " +
                "fw_file_size, in_rollout " +
                "FROM " + tempName);
        db.execSQL("DROP TABLE IF EXISTS " + tempName);

        // Stores 0 under the shared sync timestamp key that the 124 and 127 steps also reset.
        PreferenceUtils.putLong2(context, LAST_SYNC_TIMESTAMP_2_KEY, 0L); //reset sync timestamp
    }

    /**
     * Builds a BatteryMigrator on the same database handle and runs it. Its work happens inside
     * the upgrade transaction opened for onUpgrade.
     */
    private void runBatteryMigration(SQLiteDatabase db) {
        new BatteryMigrator(db).migrate();
    }

    /**
     * Order within 127: the leaf table is rebuilt first, the battery migrator runs against the
     * rebuilt schema, and the sync timestamp is reset last.
     */
    private void migrateLeafTablesV127(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 127) return;
        recreateLeafTableWithUserFw(db);
        runBatteryMigration(db);
        PreferenceUtils.putLong2(context, LAST_SYNC_TIMESTAMP_2_KEY, 0L);
    }

    /**
     * Rebuilds leaf with the current createLeafTable. Columns absent from the list, title and
     * type, start as NULL. OR IGNORE keeps only one row per bt_device_address.
     */
    private void recreateLeafTableWithUserFw(SQLiteDatabase db) {
        String tempName = "leaf" + TEMP_TABLE_SUFFIX;
        db.execSQL("ALTER TABLE leaf RENAME TO " + tempName);
        createLeafTable(db);
        db.execSQL("INSERT OR IGNORE INTO leaf " +
                "(_id,server_id,modified_tmstp,sync_status,deleted,user_id, current_fw_version_id, password, hardware_version, " +
                "bt_device_address, chip_address, leaf_user_settings_id, leaf_last_synced, settings_last_changed, " +
                "current_mode, step_memory_free_percentage, sleep_memory_free_percentage, firmware_version, leaf_last_date_and_time) " +
                "SELECT _id,server_id,modified_tmstp,sync_status,deleted,user_id, current_fw_version_id, password, hardware_version, " +
                "bt_device_address, chip_address, leaf_user_settings_id, leaf_last_synced, settings_last_changed, " +
                "current_mode, step_memory_free_percentage, sleep_memory_free_percentage, firmware_version, leaf_last_date_and_time " +
                "FROM " + tempName);
        db.execSQL("DROP TABLE IF EXISTS " + tempName);
    }

    /**
     * One row per timeline message, keyed by server_id. Descriptions in several locales live in
     * leaf_timeline_message_descriptioni18n, linked through leaf_timeline_message_id.
     */
    private void createLeafTimelineMessageTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE leaf_timeline_message (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "btn_1_url TEXT," +
                "btn_2_url TEXT," +
                "btn_3_url TEXT," +
                "tap_url TEXT," +
                "style TEXT," +
                "icon_server_url TEXT," +
                "header_image_server_url TEXT," +
                "background_color TEXT," +
                "timeline_sort_priority INTEGER, " +
                "UNIQUE (server_id) " +
                ")");
    }

    /**
     * Rebuilds leaf_fw_settings before leaf_user_settings. The second copy reads pre_walk_rule
     * through a join on the rebuilt leaf_fw_settings, whose _id values are carried over unchanged.
     */
    private void migrateLeafFwAndUserSettings(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 124) return;
        recreateLeafFwSettingsWithPreWalkRules(db);
        recreateLeafUserSettingsWithPreWalk(db);

        PreferenceUtils.putLong2(context, LAST_SYNC_TIMESTAMP_2_KEY, 0L); //reset sync timestamp
    }

    /**
     * Fills the five new per-position rule columns from the single pre_walk_rule. A row with
     * pre_walk_rule 4 thus gets 4 in all six rule columns.
     */
    private void recreateLeafFwSettingsWithPreWalkRules(SQLiteDatabase db) {
        String tempName = "leaf_fw_settings" + TEMP_TABLE_SUFFIX;
        db.execSQL("ALTER TABLE leaf_fw_settings RENAME TO " + tempName);
        createLeafFwSettingsTable(db);
        // the single pre_walk_rule is copied into every per-position rule
        db.execSQL("INSERT OR IGNORE INTO leaf_fw_settings " +
                "(_id,server_id,modified_tmstp,sync_status,deleted,fw_version_name, only_settings_changed, fw_version_date, " +
                "sleep_start_time, sleep_end_time, idle_time_offset, time_to_enter_movements_mode_in_minutes, " +
                "activity_to_enter_movements_mode, time_to_leave_movements_mode_in_minutes, activity_to_leave_movements_mode, " +
                "fw_download_url, fw_checksum, fw_file_size, pre_walk_rule, in_rollout," +
                "pre_walk_rule_clip_pants, pre_walk_rule_clip_shirt, pre_walk_rule_necklace, pre_walk_rule_bracelet, " +
                "pre_walk_rule_bracelet_dominant) " +
                "SELECT _id,server_id,modified_tmstp,sync_status,deleted,fw_version_name, only_settings_changed, fw_version_date, " +
                "sleep_start_time, sleep_end_time, idle_time_offset, time_to_enter_movements_mode_in_minutes, " +
                "activity_to_enter_movements_mode, time_to_leave_movements_mode_in_minutes, activity_to_leave_movements_mode, " +
                "fw_download_url, fw_checksum, fw_file_size, pre_walk_rule, in_rollout," +
                "pre_walk_rule, pre_walk_rule, pre_walk_rule, pre_walk_rule, pre_walk_rule " +
                "FROM " + tempName);
        db.execSQL("DROP TABLE IF EXISTS " + tempName);
    }

    /**
     * For each old settings row, a scalar subquery joins leaf, leaf_fw_version and
     * leaf_fw_settings by the leaf's current_fw_version_id. It takes pre_walk_rule from the first
     * matching row. With no leaf, no fw version or no settings row, pre_walk is NULL.
     */
    private void recreateLeafUserSettingsWithPreWalk(SQLiteDatabase db) {
        String tempName = "leaf_user_settings" + TEMP_TABLE_SUFFIX;
        db.execSQL("ALTER TABLE leaf_user_settings RENAME TO " + tempName);
        createLeafUserSettingsTable(db);
        // pre_walk is taken from the fw settings of the leaf's current fw version
        db.execSQL("INSERT OR IGNORE INTO leaf_user_settings " +
                "(_id,server_id,modified_tmstp,sync_status,deleted,leaf_id, low_activity_alert_level, high_activity_alert_level, " +
                "low_alert_vibration_pattern, high_alert_vibration_pattern, timer_vibration_pattern, start_notification_offset, " +
                "end_notification_offset, active_notification, advertising_interval, advertising_timeout, auto_advertising_interval," +
                "pre_walk) " +
                "SELECT _id,server_id,modified_tmstp,sync_status,deleted,leaf_id, low_activity_alert_level, high_activity_alert_level, " +
                "low_alert_vibration_pattern, high_alert_vibration_pattern, timer_vibration_pattern, start_notification_offset, " +
                "end_notification_offset, active_notification, advertising_interval, advertising_timeout, auto_advertising_interval," +
                "(SELECT LFS.pre_walk_rule FROM leaf L  " +
                "INNER JOIN leaf_fw_version LFV ON L.current_fw_version_id = LFV._id " +
                "INNER JOIN leaf_fw_settings LFS ON LFV.leaf_fw_settings_id = LFS._id " +
                "WHERE L._id = TEMP.leaf_id) " +
                "FROM " + tempName + " TEMP");
        db.execSQL("DROP TABLE IF EXISTS " + tempName);
    }

    /**
     * Rebuilds user_config with the 126 schema. That schema lacks advertising_interval,
     * advertising_timeout and auto_advertising_interval, so those values are dropped. The copy
     * keeps the position columns, and usual_leaf_sleep_position is NOT NULL, so OR IGNORE skips
     * any row where it is NULL.
     */
    private void migrateUserConfigV126(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 126) return;

        String tempName = "user_config" + TEMP_TABLE_SUFFIX;
        db.execSQL("ALTER TABLE user_config RENAME TO " + tempName);
        createUserConfigTable(db, 126);
        db.execSQL("INSERT OR IGNORE INTO user_config " +
                "(_id,server_id,modified_tmstp,sync_status,deleted,user_id, height, " +
                "height_measure, weight, weight_measure, date_of_birth, period_length, " +
                "period_interval, distance_measure, usual_leaf_sleep_position, " +
                "usual_leaf_activity_position, metadata) " +
                "SELECT _id,server_id,modified_tmstp,sync_status,deleted,user_id, height, " +
                "height_measure, weight, weight_measure, date_of_birth, period_length, " +
                "period_interval, distance_measure, usual_leaf_sleep_position, " +
                "usual_leaf_activity_position, metadata " +
                "FROM " + tempName);
        db.execSQL("DROP TABLE IF EXISTS " + tempName);
    }

    /**
     * Assigns every period row to one user: the user row with the latest modified_tmstp, since the
     * query sorts descending and takes the first row.
     */
    private void migratePeriodUserId(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 125) return;
        Cursor cursor = new QueryBuilder()
                .columns("_id")
                .orderByDesc("modified_tmstp")
                .queryTable(db, "user");
        // With no user row there is nothing to link to, so period rows keep their user_id.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return; //User was not saved in db yet
        }
        long actualUserId = cursor.getLong(cursor.getColumnIndex("_id"));
        cursor.close();

        // No where condition: every period row, including rows that already had a user_id, gets
        // actualUserId.
        new UpdateBuilder()
                .putValue("user_id", actualUserId)
                .updateTable(db, "period");
    }

    /**
     * Links the default user to its user_config row. It finds the config whose user_id equals the
     * stored default user id, then writes that config's _id into user.user_config_id.
     */
    private void migrateUserConfigLinkToUser(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 120) return;
        // Unlike the 113, 129 and 115 steps, this one does not test the stored id for -1. An id
        // that matches no row simply finds no config, and the step changes nothing.
        long defaultUserId = PreferenceUtils.getLong2(context, DEFAULT_USER_PREF_KEY);

        Cursor cursor = new QueryBuilder()
                .columns("_id")
                .where(Condition.equal("user_id", defaultUserId))
                .queryTable(db, "user_config");
        // Only the first matching config is used if several carry the same user_id.
        if (cursor.moveToFirst()) {
            long linkedUserConfigId = cursor.getLong(cursor.getColumnIndex("_id"));
            //Add user_config_id to user table
            new UpdateBuilder()
                    .putValue("user_config_id", linkedUserConfigId)
                    .where(Condition.equal("_id", defaultUserId))
                    .where(Condition.is("user_config_id", null))
                    .updateTable(db, "user");
        }
        cursor.close();
    }

    /**
     * Moves the auto-advertising switch into both user_config and leaf_user_settings. The switch
     * comes from user metadata read through UserMetadataUtils.loadBoolean, and it becomes an
     * auto_advertising_interval value in both tables.
     */
    private void migrateUserConfigAdvertising(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 121) return;

        //Migrate user_config
        Integer migratedAutoAdvertisingInterval = null;
        // Defaults to true when the metadata has no such key, so an unset switch counts as
        // enabled.
        boolean autoAdvertisingEnabled = UserMetadataUtils.loadBoolean(db, "auto_advertising_enabled", true);
        // Enabled gives interval 1; disabled leaves the Integer null.
        if (autoAdvertisingEnabled) {
            migratedAutoAdvertisingInterval = 1;
        }

        String tempName = "user_config" + TEMP_TABLE_SUFFIX;
        db.execSQL("ALTER TABLE user_config RENAME TO " + tempName); //Rename for save
        // Version 121 selects the schema branch with the three advertising columns.
        createUserConfigTable(db, 121);
        // The interval is spliced into the SELECT by string concatenation. A value of 1 becomes
        // the literal 1, and null becomes the word null, which SQL reads as NULL. Plain INSERT,
        // unlike OR IGNORE, aborts the upgrade on any constraint failure, such as a NULL
        // usual_leaf_sleep_position.
        db.execSQL("INSERT INTO user_config " +
                "(_id,server_id,modified_tmstp,sync_status,deleted,user_id, height, " +
                "height_measure, weight, weight_measure, date_of_birth, period_length, " +
                "period_interval, distance_measure, usual_leaf_sleep_position, " +
                "usual_leaf_activity_position, metadata, auto_advertising_interval) " +
                "SELECT _id,server_id,modified_tmstp,sync_status,deleted,user_id, height, " +
                "height_measure, weight, weight_measure, date_of_birth, period_length, " +
                "period_interval, distance_measure, usual_leaf_sleep_position, " +
                "usual_leaf_activity_position, metadata, " + migratedAutoAdvertisingInterval +
                " FROM " + tempName);
        db.execSQL("DROP TABLE IF EXISTS " + tempName);
        // end of user_config migration

        //Migrate leaf_user_settings
        String tempTable = "leaf_user_settings" + TEMP_TABLE_SUFFIX;
        // Rebuilds leaf_user_settings with the current schema. advertising_interval,
        // advertising_timeout, pre_walk and the newer columns are not copied and stay NULL.
        // auto_advertising_interval gets the same literal as user_config.
        db.execSQL("ALTER TABLE leaf_user_settings RENAME TO " + tempTable);
        createLeafUserSettingsTable(db);
        db.execSQL("INSERT INTO leaf_user_settings " +
                "(_id,server_id,modified_tmstp,sync_status,deleted,leaf_id, low_activity_alert_level, high_activity_alert_level, " +
                "low_alert_vibration_pattern, high_alert_vibration_pattern, timer_vibration_pattern, start_notification_offset, " +
                "end_notification_offset, active_notification, auto_advertising_interval) " +
                "SELECT _id,server_id,modified_tmstp,sync_status,deleted,leaf_id, low_activity_alert_level, high_activity_alert_level, " +
                "low_alert_vibration_pattern, high_alert_vibration_pattern, timer_vibration_pattern, start_notification_offset, " +
                "end_notification_offset, active_notification, " + migratedAutoAdvertisingInterval +
                " FROM " + tempTable);
        db.execSQL("DROP TABLE IF EXISTS " + tempTable);

    }

    /**
     * Step for 122. It creates the segment and user_data tables, lets LeafMigration fill them
     * for the default leaf, then drops the old leaf_data tables. The drops come after the migrator
     * so the old tables still exist while it runs. They use DROP TABLE without IF EXISTS, so a
     * missing old table aborts the upgrade.
     */
    private void migrateLeafDataToSegmentTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 122) return;
        // The new tables come from the same create methods onCreate uses, so upgraded and fresh
        // databases share one segment and user_data schema.
        createSleepSegmentTable(db);
        createStepSegmentTable(db);
        createUserSegmentTable(db);
        createModeSegmentTable(db);
        createMovementSegmentTable(db);
        createUserDataTable(db);
        // The stored default leaf id is handed to LeafMigration exactly as read from preferences.
        long leafId = PreferenceUtils.getLong2(context, LEAF_PREF_KEY);
        new LeafMigration().migrateLeafRecord(db, leafId);
        db.execSQL("DROP TABLE leaf_data_element");
        db.execSQL("DROP TABLE leaf_data_mode");
        db.execSQL("DROP TABLE leaf_data_segment");
        db.execSQL("DROP TABLE leaf_data");
        db.execSQL("DROP TABLE leaf_data_segment_user_correction");
    }

    /**
     * Rebuilds user with the current schema. created_tmstp is new and stays NULL for existing
     * users. OR IGNORE keeps one row per server_id.
     */
    private void migrateUserTableV123(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 123) return;

        String tempTable = "user" + TEMP_TABLE_SUFFIX;
        db.execSQL("ALTER TABLE user RENAME TO " + tempTable); //Rename for save
        createUserTable(db);
        db.execSQL("INSERT OR IGNORE INTO user " +
                "(_id,server_id,modified_tmstp,sync_status,deleted,user_config_id,current_state_id,name) " +
                "SELECT _id,server_id,modified_tmstp,sync_status,deleted,user_config_id,current_state_id,name " +
                "FROM " + tempTable);
        db.execSQL("DROP TABLE IF EXISTS " + tempTable);
    }

    /**
     * Holds one row per app version. compatible_leaf_fw_setting_ids is a CLOB column. Both
     * server_id and app_version are unique. Created in onCreate and again by the 118 step for
     * databases that predate it.
     */
    private void createAppClientVersionTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE app_client_version (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT, " +
                "modified_tmstp DATETIME NOT NULL, " +
                "sync_status TEXT, " +
                "deleted BOOLEAN, " +
                "app_version TEXT, " +
                "compatible_leaf_fw_setting_ids CLOB,  " +
                "UNIQUE (server_id)  " +
                "UNIQUE (app_version) " +
                ")");
    }

    /**
     * Rebuilds leaf_alarm, leaf_user_settings and leaf_timer with their current schemas. All three
     * copies use plain INSERT, so any row that breaks a UNIQUE constraint of the new tables aborts
     * the upgrade instead of being skipped.
     */
    private void migrateToVersion119(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 119) return;
        migrateLeafAlarmTable(db);
        migrateLeafUserSettingsTable(db);
        migrateLeafTimerTable(db);
    }

    /**
     * Copies every leaf_alarm column. The new table enforces UNIQUE (server_id) and UNIQUE
     * (leaf_id, alarm_index), which the 115 step's pruning and filling of indexes 0 to 2 keeps per
     * leaf.
     */
    private void migrateLeafAlarmTable(SQLiteDatabase db) {
        String tempTable = "leaf_alarm" + TEMP_TABLE_SUFFIX;
        db.execSQL("ALTER TABLE leaf_alarm RENAME TO " + tempTable); //Rename for save
        createLeafAlarmTable(db);
        db.execSQL("INSERT INTO leaf_alarm " +
                "(_id,server_id,modified_tmstp,sync_status,deleted,alarm_index,leaf_id,active,alarm_on_days,label," +
                "time_offset,vibration_pattern,vibration_repeat_count) " +
                "SELECT _id,server_id,modified_tmstp,sync_status,deleted,alarm_index,leaf_id,active,alarm_on_days,label," +
                "time_offset,vibration_pattern,vibration_repeat_count " +
                "FROM " + tempTable);
        db.execSQL("DROP TABLE IF EXISTS " + tempTable);
    }

    /**
     * Copies the columns up to active_notification. Advertising, pre_walk, name and position
     * columns stay NULL until later steps fill some of them.
     */
    private void migrateLeafUserSettingsTable(SQLiteDatabase db) {
        String tempTable = "leaf_user_settings" + TEMP_TABLE_SUFFIX;
        db.execSQL("ALTER TABLE leaf_user_settings RENAME TO " + tempTable); //Rename for save
        createLeafUserSettingsTable(db);
        db.execSQL("INSERT INTO leaf_user_settings " +
                "(_id,server_id,modified_tmstp,sync_status,deleted,leaf_id,low_activity_alert_level,high_activity_alert_level," +
                "low_alert_vibration_pattern,high_alert_vibration_pattern,timer_vibration_pattern,start_notification_offset," +
                "end_notification_offset,active_notification) " +
                "SELECT _id,server_id,modified_tmstp,sync_status,deleted,leaf_id,low_activity_alert_level,high_activity_alert_level," +
                "low_alert_vibration_pattern,high_alert_vibration_pattern,timer_vibration_pattern,start_notification_offset," +
                "end_notification_offset,active_notification " +
                "FROM " + tempTable);
        db.execSQL("DROP TABLE IF EXISTS " + tempTable);
    }

    /**
     * Copies all timer columns. The leaf_timer table itself was created by the 118 step earlier in
     * the chain, or by an earlier upgrade.
     */
    private void migrateLeafTimerTable(SQLiteDatabase db) {
        String tempTable = "leaf_timer" + TEMP_TABLE_SUFFIX;
        db.execSQL("ALTER TABLE leaf_timer RENAME TO " + tempTable); //Rename for save
        createLeafTimerTable(db);
        db.execSQL("INSERT INTO leaf_timer " +
                "(_id, server_id,modified_tmstp,sync_status,deleted,leaf_id,active,label,time_offset_in_secs," +
                "count_down_minutes,vibration_pattern,repeat_enabled) " +
                "SELECT _id, server_id,modified_tmstp,sync_status,deleted,leaf_id,active,label,time_offset_in_secs," +
                "count_down_minutes,vibration_pattern,repeat_enabled " +
                "FROM " + tempTable);
        db.execSQL("DROP TABLE IF EXISTS " + tempTable);
    }

    /**
     * Writes the default leaf's settings row id into leaf.leaf_user_settings_id, linking the leaf
     * to its settings. A stored id of -1 means no default leaf, and the step does nothing.
     */
    private void migrateLeafUserSettingsV113(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 113) return;

        long leafId = PreferenceUtils.getLong2(context, LEAF_PREF_KEY);
        if (leafId == -1L) return;
        Cursor c = new QueryBuilder()
                .columns("_id")
                .where(Condition.equal("leaf_id", leafId))
                .queryTable(db, "leaf_user_settings");
        if (c == null) return;
        if (c.moveToFirst()) {
            // With UNIQUE (leaf_id) on leaf_user_settings in the current schema, the first row is
            // the only one for this leaf.
            long leafUserSettingsId = c.getLong(c.getColumnIndex("_id"));
            new UpdateBuilder()
                    .putValue("leaf_user_settings_id", leafUserSettingsId)
                    .where(Condition.equal("_id", leafId))
                    .updateTable(db, "leaf");
        }
        c.close();
    }

    /**
     * Shifts every stored alarm index down by one. Indexes 1, 2 and 3 become 0, 1 and 2, which
     * matches the 0 to 2 range the 115 step later keeps.
     */
    private void migrateLeafAlarmIndexes(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 103) return;
        db.execSQL("UPDATE leaf_alarm SET alarm_index = alarm_index - 1");
    }

    /**
     * Rebuilds user, then makes sure one user has a current state. If user_state is empty it
     * inserts an UNDEFINED state, then points the chosen user's current_state_id at a user_state
     * row.
     */
    private void migrateUserTableV105(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 105) return;

        String tempTable = "user" + TEMP_TABLE_SUFFIX;
        db.execSQL("ALTER TABLE user RENAME TO " + tempTable); //Rename for save
        createUserTable(db);
        // current_state_id and created_tmstp are not copied and start as NULL; current_state_id is
        // filled below.
        db.execSQL("INSERT OR IGNORE INTO user (_id,server_id,modified_tmstp,sync_status,deleted,name,user_config_id)" +
                " SELECT _id,server_id,modified_tmstp,sync_status,deleted,name,user_config_id FROM " + tempTable);
        db.execSQL("DROP TABLE IF EXISTS " + tempTable);
        // The sort is descending, yet moveToLast is used. The chosen row is therefore the user
        // with the smallest modified_tmstp.
        Cursor cursor = new QueryBuilder()
                .columns("_id")
                .orderByDesc("modified_tmstp")
                .queryTable(db, "user");
        if (cursor == null) return;
        if (cursor.moveToLast()) {
            Integer userId = cursor.getInt(cursor.getColumnIndex("_id")); //_id
            cursor.close();

            // count(*) always returns exactly one row, so moveToFirst needs no check here.
            Cursor countCursor = db.rawQuery("SELECT count(*) FROM user_state", null);
            countCursor.moveToFirst();
            int userStates = countCursor.getInt(0);
            countCursor.close();

            // Seeds a state only when the table has none. Existing states, even for other users,
            // prevent the insert.
            if (userStates == 0) {
                new InsertBuilder()
                        .put("modified_tmstp", SqlUtils.now())
                        .put("user_id", userId)
                        .put("sync_status", CacaoContract.SyncStatus.PENDING_UPLOAD)
                        .put("user_state_type", UserState.UserStateType.UNDEFINED)
                        .insertInto(db, "user_state");
            }

            // Same descending sort with moveToLast: the state with the smallest modified_tmstp
            // becomes current. With the seed above as the only row, that row is chosen.
            Cursor c = new QueryBuilder()
                    .columns("_id")
                    .orderByDesc("modified_tmstp")
                    .queryTable(db, "user_state");
            if (c == null) return;

            if (c.moveToLast()) {
                Integer currentStateId = c.getInt(c.getColumnIndex("_id")); //_id
                // Both ids are Integers spliced into the SQL text. With currentStateId 7 and
                // userId 3, the statement reads UPDATE user SET current_state_id = 7 WHERE _id =
                // 3.
                db.execSQL("UPDATE user SET current_state_id = " + currentStateId + " WHERE _id = " + userId);
            }
            c.close();

        } else {
            cursor.close();
        }
    }

    /**
     * Rebuilds period with exclude_from_calculation, which is NOT NULL. Every copied row gets the
     * literal '0', so the copy cannot hit that constraint.
     */
    private void migratePeriodTableV106(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 106) return;

        String tempTable = "period" + TEMP_TABLE_SUFFIX;
        db.execSQL("ALTER TABLE period RENAME TO " + tempTable); //Rename for save
        createPeriodTable(db);
        db.execSQL("INSERT OR IGNORE INTO period (_id,server_id,modified_tmstp,sync_status,deleted,user_id,real_end_date,real_start_date," +
                " exclude_from_calculation)" +
                " SELECT _id,server_id,modified_tmstp,sync_status,deleted,user_id,real_end_date,real_start_date," +
                "'0' FROM " + tempTable);
        db.execSQL("DROP TABLE IF EXISTS " + tempTable);
    }

    /**
     * Rebuilds user_state to add expected_end_date, which is left NULL by the copy. It then moves
     * a pregnancy's end date into the new column.
     */
    private void migrateUserStateV107(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 107) return;
        String tempTable = "user_state" + TEMP_TABLE_SUFFIX;
        db.execSQL("ALTER TABLE user_state RENAME TO " + tempTable); //Rename for save
        createUserStateTable(db);
        db.execSQL("INSERT OR IGNORE INTO user_state (_id,server_id,modified_tmstp,sync_status,deleted,user_id,user_state_type,start_date," +
                "real_end_date)" +
                " SELECT _id,server_id,modified_tmstp,sync_status,deleted,user_id,user_state_type,start_date," +
                "real_end_date" +
                " FROM " + tempTable);
        db.execSQL("DROP TABLE IF EXISTS " + tempTable);

        //Set correct user state in db
        Cursor cursor = new QueryBuilder()
                .queryTable(db, "user_state");
        if (cursor == null) {
            return;
        }
        // Only the first returned row is converted and checked for pregnancy.
        if (cursor.moveToFirst()) {
            UserState userState = new UserStateCursor(cursor).toUserState();
            if (userState.isPregnant()) {
                // No where condition: when the first state is a pregnancy, every user_state row
                // gets that row's real end date as expected_end_date, and every row's
                // real_end_date becomes NULL.
                new UpdateBuilder()
                        .putValue("expected_end_date", userState.getRealEndDate())
                        .putValue("real_end_date", null)
                        .updateTable(db, "user_state");

            }
        }
        cursor.close();
    }


    /**
     * Drops the old correction table, with its rows, and creates the current schema empty. Nothing
     * is copied, so earlier user corrections are not carried over.
     */
    private void migrateLeafDataSegmentUserCorrectionV108(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 108) return;
        db.execSQL("DROP TABLE IF EXISTS leaf_data_segment_user_correction");
        createLeafDataSegmentUserCorrectionTable(db);
    }

    /**
     * Resets every alarm to vibration pattern 2 with 5 repeats, and every user settings row to low
     * alert pattern 3. Neither update has a where condition, so custom values are overwritten.
     */
    private void migrateAlarmVibrationPatternsV109(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 109) return;
        int newDefaultPattern = 2;
        int newDefaultCount = 5;
        new UpdateBuilder()
                .putValue("vibration_pattern", newDefaultPattern)
                .putValue("vibration_repeat_count", newDefaultCount)
                .updateTable(db, "leaf_alarm");

        new UpdateBuilder()
                .putValue("low_alert_vibration_pattern", 3)
                .updateTable(db, "leaf_user_settings");
    }

    /**
     * Creates the three activity tables for databases that predate them. custom_activity comes
     * first because the other two reference it by foreign key.
     */
    private void migrateActivityTablesV110(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 110) return;
        createCustomActivityTable(db);
        createCustomActivityI18nTable(db);
        createUserCustomActivityTable(db);
    }

    /**
     * Rebuilds custom_activity and fills the new count_steps column with '0' for every existing
     * row. Other columns copy as they are, one row per server_id.
     */
    private void migrateCustomActivityV112(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 112) return;

        String tempTable = "custom_activity" + TEMP_TABLE_SUFFIX;
        db.execSQL("ALTER TABLE custom_activity RENAME TO " + tempTable); //Rename for save
        createCustomActivityTable(db);
        db.execSQL("INSERT OR IGNORE INTO custom_activity (_id,server_id,modified_tmstp,sync_status,deleted,active_kcal_coef,android_icon_url,type," +
                " count_steps)" +
                " SELECT _id,server_id,modified_tmstp,sync_status,deleted,active_kcal_coef,android_icon_url,type," +
                "'0' FROM " + tempTable);
        db.execSQL("DROP TABLE IF EXISTS " + tempTable);
    }

    /**
     * Replaces NULL labels with the empty string and NULL time offsets with 0 on every alarm.
     * Later code and steps can then read both columns without null handling.
     */
    private void migrateLeafAlarmLabelsV114(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 114) return;
        new UpdateBuilder()
                .putValue("label", "")
                .where(Condition.is("label", null))
                .updateTable(db, "leaf_alarm");
        new UpdateBuilder()
                .putValue("time_offset", 0)
                .where(Condition.is("time_offset", null))
                .updateTable(db, "leaf_alarm");
    }

    /**
     * Leaves the default leaf with exactly one alarm at each index 0, 1 and 2. Out-of-range alarms
     * are deleted for all leaves, then missing indexes are filled with defaults. For example, a
     * leaf with alarms at 0 and 2 gets a default alarm inserted at 1.
     */
    private void migrateLeafAlarmsV115(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 115) return;
        // only alarm indexes 0..2 are kept
        new DeleteBuilder()
                .where(Condition.or(Condition.lessThan("alarm_index", 0), Condition.greaterThan("alarm_index", 2)))
                .deleteFrom(db, "leaf_alarm");
        // The stored leaf id is used as read. The query and the inserts both carry this value.
        long leafId = PreferenceUtils.getLong2(context, LEAF_PREF_KEY);
        Cursor cursor = new QueryBuilder()
                .columns("alarm_index")
                .where(Condition.equal("leaf_id", leafId))
                .queryTable(db, "leaf_alarm");
        List<Integer> alarmIndexes = new ArrayList<>();
        // Collects the indexes already present for this leaf, after the delete has left only 0, 1
        // and 2.
        while (cursor.moveToNext()) {
            alarmIndexes.add(Integer.valueOf(cursor.getInt(0)));
        }
        // create a default alarm for every missing index
        for (int alarmIndex = 0; alarmIndex <= 2; alarmIndex++) {
            // alarmIndex is boxed to an Integer, and List.contains compares by equals, so the
            // value 1 matches a stored 1.
            if (!alarmIndexes.contains(alarmIndex)) {
                // The default alarm comes from LeafAlarm and depends on the context and the index.
                // Its fields are copied one by one into the insert, with sync status set to
                // pending upload.
                LeafAlarm alarm = LeafAlarm.createDefault(context, alarmIndex);
                new InsertBuilder()
                        .put("modified_tmstp", SqlUtils.now())
                        .put("deleted", Boolean.FALSE)
                        .put("active", alarm.isActive())
                        .put("label", alarm.getLabel())
                        .put("alarm_index", alarm.getAlarmIndex())
                        .put("time_offset", alarm.getTimeOffset())
                        .put("vibration_pattern", alarm.getVibrationPattern())
                        .put("vibration_repeat_count", alarm.getVibrationRepeatCount())
                        .put("alarm_on_days", alarm.getAlarmOnDays())
                        .put("sync_status", CacaoContract.SyncStatus.PENDING_UPLOAD)
                        .put("leaf_id", leafId)
                        .insertInto(db, "leaf_alarm");
            }
        }
        // The cursor stays open through the inserts; its rows were fully read into alarmIndexes
        // before any insert.
        cursor.close();
    }

    /**
     * Runs three rebuilds. user_config first gains metadata, distance and position columns.
     * leaf_data_segment and its user correction table then gain a position column filled with
     * UNKNOWN.
     */
    private void migrateLeafDataV117(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 117) return;
        migrateUserConfigPreferences(db);
        migrateLeafDataSegmentPosition(db);
        migrateLeafDataSegmentUserCorrectionPosition(db);
    }

    /**
     * Creates leaf_timer and moves the pill alarm into it, creates app_client_version, then
     * rebuilds leaf_fw_settings. The 119 step rebuilds leaf_timer again right after, so its schema
     * comes from createLeafTimerTable either way.
     */
    private void migrateToVersion118(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 118) return;
        migrateLeafAlarmToTimer(db);
        createAppClientVersionTable(db);
        migrateLeafFwSettingsV118(db);
    }

    /**
     * Copies only the columns up to activity_to_leave_movements_mode. The per-position rules,
     * download, checksum, size, rollout and description columns stay NULL. The 124 step later
     * fills the per-position rules from pre_walk_rule.
     */
    private void migrateLeafFwSettingsV118(SQLiteDatabase db) {
        String tempTable = "leaf_fw_settings" + TEMP_TABLE_SUFFIX;
        db.execSQL("ALTER TABLE leaf_fw_settings RENAME TO " + tempTable);
        createLeafFwSettingsTable(db);
        db.execSQL("INSERT OR IGNORE INTO leaf_fw_settings " +
                "(_id,server_id,modified_tmstp,sync_status,deleted,fw_version_name, only_settings_changed, fw_version_date, " +
                "sleep_start_time, sleep_end_time, " +
                "pre_walk_rule, " +
                "idle_time_offset, time_to_enter_movements_mode_in_minutes, " +
                "activity_to_enter_movements_mode, time_to_leave_movements_mode_in_minutes, " +
                "activity_to_leave_movements_mode)" +
                " SELECT _id,server_id,modified_tmstp,sync_status,deleted,fw_version_name, only_settings_changed, fw_version_date, " +
                "sleep_start_time, sleep_end_time, " +
                "pre_walk_rule, " +
                "idle_time_offset, time_to_enter_movements_mode_in_minutes, " +
                "activity_to_enter_movements_mode, time_to_leave_movements_mode_in_minutes, " +
                "activity_to_leave_movements_mode" +
                " FROM " + tempTable);
        db.execSQL("DROP TABLE IF EXISTS " + tempTable);
    }

    /**
     * Copies the default leaf's alarm whose label equals the contraceptive pill string into a new
     * leaf_timer row, then resets that alarm slot to the default alarm for its index. Without such
     * an alarm it only creates the timer table.
     */
    private void migrateLeafAlarmToTimer(SQLiteDatabase db) {
        createLeafTimerTable(db);
        long leafId = PreferenceUtils.getLong2(context, LEAF_PREF_KEY);
        // The label comes from the app's string resources for the current configuration. Only an
        // alarm whose stored label matches that text exactly is moved.
        String alarmLabel = context.getString(R.string.settings_alarms_label_contraceptive_pills);
        Cursor cursor = new QueryBuilder()
                .where(Condition.equal("leaf_id", leafId))
                .where(Condition.equal("label", alarmLabel))
                .queryTable(db, "leaf_alarm");

        if (!cursor.moveToFirst()) {
            cursor.close(); //No alarm stored
            return;
        }

        // Only the first matching alarm is converted, which leaf_alarm's UNIQUE (leaf_id,
        // alarm_index) does not limit to one row by label.
        LeafAlarm alarm = new LeafAlarmCursor(cursor).toLeafAlarm();
        cursor.close();

        // The timer keeps the alarm's active flag, label and time offset. It uses pattern
        // PATTERN_00 and repeats every 24 * 60 = 1440 minutes. leaf_timer has UNIQUE (leaf_id), so
        // a leaf can hold one timer.
        new InsertBuilder()
                .put("modified_tmstp", SqlUtils.now())
                .put("deleted", Boolean.FALSE)
                .put("sync_status", CacaoContract.SyncStatus.PENDING_UPLOAD)
                .put("leaf_id", leafId)
                .put("active", alarm.isActive())
                .put("label", alarm.getLabel())
                .put("time_offset_in_secs", alarm.getTimeOffset())
                .put("vibration_pattern", VibratePattern.PATTERN_00.getPatternNumber())
                .put("repeat_enabled", Boolean.TRUE)
                .put("count_down_minutes", 24 * 60) //24h
                .insertInto(db, "leaf_timer");

        // The default is built for the copied alarm's index, so the reset alarm keeps its slot.
        LeafAlarm defaultAlarm = LeafAlarm.createDefault(context, alarm.getAlarmIndex());
        // This update resets only the alarm copied above.
        new UpdateBuilder()
                .putValue("sync_status", CacaoContract.SyncStatus.PENDING_UPLOAD)
                .putValue("active", defaultAlarm.isActive())
                .putValue("label", defaultAlarm.getLabel())
                .putValue("time_offset", defaultAlarm.getTimeOffset())
                .putValue("alarm_index", defaultAlarm.getAlarmIndex())
                .putValue("vibration_pattern", defaultAlarm.getVibrationPattern())
                .putValue("vibration_repeat_count", defaultAlarm.getVibrationRepeatCount())
                .putValue("alarm_on_days", defaultAlarm.getAlarmOnDays())
                .where(Condition.equal("label", alarmLabel))
                .where(Condition.equal("leaf_id", leafId))
                .where(Condition.equal("alarm_index", alarm.getAlarmIndex()))
                .updateTable(db, "leaf_alarm");
    }

    /**
     * Rebuilds the correction table and fills the new usual_leaf_sleep_position with the text of
     * LeafPosition.UNKNOWN for every existing row.
     */
    private void migrateLeafDataSegmentUserCorrectionPosition(SQLiteDatabase db) {
        String tempTable = "leaf_data_segment_user_correction" + TEMP_TABLE_SUFFIX;
        db.execSQL("ALTER TABLE leaf_data_segment_user_correction RENAME TO " + tempTable); //Rename for save
        createLeafDataSegmentUserCorrectionTable(db);
        db.execSQL("INSERT OR IGNORE INTO leaf_data_segment_user_correction " +
                "(_id,server_id,modified_tmstp,sync_status,deleted,end_date, leaf_segment_type, " +
                "start_date, user_id, usual_leaf_sleep_position) " +
                "SELECT _id,server_id,modified_tmstp,sync_status,deleted,end_date, leaf_segment_type, " +
                "start_date, user_id, '" + LeafPosition.UNKNOWN + "'" +
                " FROM " + tempTable);
        db.execSQL("DROP TABLE IF EXISTS " + tempTable);
    }

    /**
     * Rebuilds leaf_data_segment through createLeafDataSegmentTable and sets
     * usual_leaf_sleep_position to the text of LeafPosition.UNKNOWN on each copied segment.
     */
    private void migrateLeafDataSegmentPosition(SQLiteDatabase db) {
        String tempTable = "leaf_data_segment" + TEMP_TABLE_SUFFIX;
        db.execSQL("ALTER TABLE leaf_data_segment RENAME TO " + tempTable); //Rename for save
        createLeafDataSegmentTable(db);
        db.execSQL("INSERT OR IGNORE INTO leaf_data_segment " +
                "(_id,server_id,modified_tmstp,sync_status,deleted,leaf_data_id, leaf_id, " +
                "leaf_segment_type, start_date, end_date, usual_leaf_sleep_position) " +
                "SELECT _id,server_id,modified_tmstp,sync_status,deleted,leaf_data_id, leaf_id, " +
                "leaf_segment_type, start_date, end_date, '" + LeafPosition.UNKNOWN + "'" +
                " FROM " + tempTable);
        db.execSQL("DROP TABLE IF EXISTS " + tempTable);
    }

    /**
     * Step for 102. The copy names the columns of the old table; activity_minutes stays NULL.
     */
    private void migrateLeafGoalV102(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 102) return;

        String tempTable = "leaf_goal" + TEMP_TABLE_SUFFIX;
        db.execSQL("ALTER TABLE leaf_goal RENAME TO " + tempTable); //Rename for save
        createLeafGoalTable(db);
        // The new table is UNIQUE on server_id and on goal_date. Under OR IGNORE, rows sharing a
        // goal_date, even across users, are reduced to one.
        db.execSQL("INSERT OR IGNORE INTO leaf_goal (_id,server_id,modified_tmstp,sync_status,deleted," +
                "user_id,goal_date,steps,sleep_minutes,breathing_minutes) " +
                "SELECT _id,server_id,modified_tmstp,sync_status,deleted," +
                "user_id,goal_date,steps,sleep_minutes,breathing_minutes FROM " + tempTable);
        db.execSQL("DROP TABLE IF EXISTS " + tempTable);
    }

    /**
     * Repeats the leaf_goal rebuild with the same column list. It picks up whatever schema
     * createLeafGoalTable declares, and activity_minutes again stays NULL.
     */
    private void migrateLeafGoalV111(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion >= 111) return;

        String tempTable = "leaf_goal" + TEMP_TABLE_SUFFIX;
        db.execSQL("ALTER TABLE leaf_goal RENAME TO " + tempTable); //Rename for save
        createLeafGoalTable(db);
        db.execSQL("INSERT OR IGNORE INTO leaf_goal (_id,server_id,modified_tmstp,sync_status,deleted," +
                "user_id,goal_date,steps,sleep_minutes,breathing_minutes) " +
                "SELECT _id,server_id,modified_tmstp,sync_status,deleted," +
                "user_id,goal_date,steps,sleep_minutes,breathing_minutes FROM " + tempTable
        );
        db.execSQL("DROP TABLE IF EXISTS " + tempTable);
    }

    /**
     * Rebuilds user_config at schema 117 and moves two display preferences into its JSON metadata.
     * It sets distance units from height units, then writes each user's _id into the user_config
     * row that user points at.
     */
    private void migrateUserConfigPreferences(SQLiteDatabase db) {
        String tempTable = "user_config" + TEMP_TABLE_SUFFIX;
        db.execSQL("ALTER TABLE user_config RENAME TO " + tempTable); //Rename for save

        // 117 is below 121, so the oldest branch is used: positions, metadata and
        // distance_measure, but no advertising columns.
        createUserConfigTable(db, 117);

        String metaData;
        Map<String, Object> metaDataMap = new HashMap<>();
        // Reads the preference file in multi-process mode. MODE_MULTI_PROCESS is a static Context
        // constant reached through the instance.
        SharedPreferences sharedPrefs = context.getSharedPreferences(
                PREF_FILE_NAME, context.MODE_MULTI_PROCESS);
        // Both keys default to true. A fresh install without these preferences gets
        // showFertilityWindow true and trackMenstrualCycle true.
        boolean fertilityDays = sharedPrefs.getBoolean(PREF_KEY_FERTILITY_DAYS, true);
        boolean trackMnstrlCycle = sharedPrefs.getBoolean(PREF_KEY_TRACK_MNSTRL_CYCLE, true);
        metaDataMap.put("showFertilityWindow", fertilityDays);
        metaDataMap.put("trackMenstrualCycle", trackMnstrlCycle);
        // JSONObject turns the map into a JSON text such as
        // {"showFertilityWindow":true,"trackMenstrualCycle":false}. The key order follows the
        // map's iteration.
        metaData = new JSONObject(metaDataMap).toString();

        // Every copied row gets the same metadata text and UNKNOWN for both positions, each
        // spliced in as a quoted literal. distance_measure is first set to 'km' for all rows and
        // corrected by the next statement.
        db.execSQL("INSERT OR IGNORE INTO user_config (_id,server_id,modified_tmstp,sync_status,deleted," +
                "user_id,height," +
                "height_measure,weight,weight_measure," +
                "date_of_birth,period_length,period_interval, distance_measure, " +
                "metadata, usual_leaf_activity_position, usual_leaf_sleep_position)" +
                " SELECT _id,server_id,modified_tmstp,sync_status,deleted,user_id,height," +
                "height_measure,weight,weight_measure," +
                "date_of_birth,period_length,period_interval," +
                " 'km', " +
                "'" + metaData + "', " +
                "'" + LeafPosition.UNKNOWN + "', " +
                "'" + LeafPosition.UNKNOWN + "'" +
                " FROM " + tempTable);
        // Derives the distance unit per row. height_measure 'in' gives 'mi'; anything else,
        // including 'cm' or NULL, gives 'km'.
        db.execSQL("UPDATE user_config SET distance_measure = CASE WHEN height_measure = 'in' THEN 'mi' ELSE 'km' END;");

        db.execSQL("DROP TABLE IF EXISTS " + tempTable);

        // Walks every user and writes the user's _id into the user_config row named by that user's
        // user_config_id. Each config thus points back to its user.
        Cursor c = new QueryBuilder()
                .columns("user_config_id", "_id")
                .queryTable(db, "user");
        while (c.moveToNext()) {
            int userConfigIdColumnIndex = c.getColumnIndex("user_config_id");
            // A user without a config id is logged and skipped; its config, if any, keeps the
            // user_id copied from the old table.
            if (c.isNull(userConfigIdColumnIndex)) {
                Logger2.warn("Trying to fix user_id column in user_config, but user_config_id in user table is null!");
                continue;
            }
            long userConfigId = c.getLong(userConfigIdColumnIndex);
            long userId = c.getLong(c.getColumnIndex("_id"));
            // If two users share one user_config_id, the user read last wins.
            new UpdateBuilder()
                    .putValue("user_id", userId)
                    .where(Condition.equal("_id", userConfigId))
                    .updateTable(db, "user_config");
        }
        c.close();
    }

    /**
     * One row per activity type, unique by server_id. Localised names sit in custom_activityi18n,
     * and per-user assignments with date ranges in user_custom_activity.
     */
    private void createCustomActivityTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE custom_activity (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "type TEXT," +
                "active_kcal_coef TEXT," +
                "android_icon_url TEXT," +
                "count_steps BOOLEAN, " +
                "UNIQUE (server_id) " +
                ")");
    }

    /**
     * Localised name per locale for a custom activity. The foreign key clause comes from
     * SqlUtils.foreignKey and is followed by the server_id uniqueness.
     */
    private void createCustomActivityI18nTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE custom_activityi18n (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "custom_activity_id INTEGER," +
                "name TEXT," +
                "locale TEXT," +
                SqlUtils.foreignKey("custom_activity_id", "custom_activity", "_id") +
                ", UNIQUE (server_id) " +
                ")");
    }

    /**
     * Links a user to a custom activity for a start and end date, with foreign keys to both
     * tables.
     */
    private void createUserCustomActivityTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user_custom_activity (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "user_id INTEGER," +
                "custom_activity_id INTEGER," +
                "start_date DATETIME," +
                "end_date DATETIME," +
                SqlUtils.foreignKey("user_id", "user", "_id") +
                "," + SqlUtils.foreignKey("custom_activity_id", "custom_activity", "_id") +
                ", UNIQUE (server_id) " +
                ")");
    }

    /**
     * Period rows per user. exclude_from_calculation is NOT NULL, which is why the 106 step fills
     * it with '0'.
     */
    private void createPeriodTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE period (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "user_id INTEGER," +
                "real_start_date DATETIME," +
                "real_end_date DATETIME," +
                "exclude_from_calculation BOOLEAN NOT NULL," +
                SqlUtils.foreignKey("user_id", "user", "_id") + " " +
                ")");
    }

    /**
     * Localised title, description and three button texts for a timeline message, one row per
     * locale, unique by server_id.
     */
    private void createLeafTimelineMessageDescriptionTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE leaf_timeline_message_descriptioni18n (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "leaf_timeline_message_id INTEGER," +
                "title TEXT," +
                "description TEXT," +
                "btn_1_text TEXT," +
                "btn_2_text TEXT," +
                "btn_3_text TEXT," +
                "locale TEXT," +
                SqlUtils.foreignKey("leaf_timeline_message_id", "leaf_timeline_message", "_id") +
                " UNIQUE (server_id) " +
                ")");
    }

    /**
     * Per-user occurrence of a timeline message with a time window, a type and URL parameters.
     * Unlike most tables here, it has no UNIQUE (server_id).
     */
    private void createUserTimelineMessageTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user_timeline_message (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "user_id INTEGER," +
                "leaf_timeline_message_id INTEGER," +
                "from_timestamp DATETIME," +
                "to_timestamp DATETIME," +
                "message_type TEXT," +
                "url_1_param TEXT," +
                "url_2_param TEXT," +
                "url_3_param TEXT," +
                "tap_param TEXT," +
                SqlUtils.foreignKey("user_id", "user", "_id") +
                ")");
    }

    /**
     * Public and static so tests can build the table on any SQLiteDatabase without a helper
     * instance. Upgrade steps 105 and 123 also rebuild user through it.
     */
    @VisibleForTesting
    public static void createUserTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "name TEXT, " +
                "user_config_id INTEGER, " +
                "current_state_id INTEGER, " +
                "created_tmstp DATETIME, " +
                SqlUtils.foreignKey("user_config_id", "user_config", "_id") + "," +
                SqlUtils.foreignKey("current_state_id", "user_state", "_id") +
                ",UNIQUE (server_id) " +
                ")");
    }

    /**
     * Keeps four user_config schemas so each upgrade step recreates the table as it stood at its
     * version. 133 and up drops the position columns. 126 to 132 keeps positions without
     * advertising. 121 to 125 adds three advertising columns. Anything lower has positions only.
     * For example, 121 picks the third branch and 117 the last.
     */
    private void createUserConfigTable(SQLiteDatabase db, int dbVersion) {
        // Adding a column to a future version means adding a new top branch and passing that
        // version from both onCreate and the new step.
        if (dbVersion >= 133) {
            db.execSQL("CREATE TABLE user_config (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "server_id TEXT," +
                    "modified_tmstp DATETIME NOT NULL," +
                    "sync_status TEXT," +
                    "deleted BOOLEAN," +
                    "user_id INTEGER," +
                    "date_of_birth DATETIME," +
                    "height INTEGER," +
                    "height_measure TEXT," +
                    "weight INTEGER," +
                    "weight_measure TEXT," +
                    "distance_measure TEXT," +
                    "metadata TEXT," +
                    "period_interval INTEGER," +
                    "period_length INTEGER," +
                    SqlUtils.foreignKey("user_id", "user", "_id") +
                    ",UNIQUE (server_id)" +
                    ")"
            );
        } else if (dbVersion >= 126) {
            db.execSQL("CREATE TABLE user_config (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "server_id TEXT," +
                    "modified_tmstp DATETIME NOT NULL," +
                    "sync_status TEXT," +
                    "deleted BOOLEAN," +
                    "user_id INTEGER," +
                    "date_of_birth DATETIME," +
                    "height INTEGER," +
                    "height_measure TEXT," +
                    "weight INTEGER," +
                    "weight_measure TEXT," +
                    "distance_measure TEXT," +
                    "metadata TEXT," +
                    "period_interval INTEGER," +
                    "period_length INTEGER," +
                    "usual_leaf_activity_position TEXT," +
                    "usual_leaf_sleep_position TEXT NOT NULL," +
                    SqlUtils.foreignKey("user_id", "user", "_id") +
                    ",UNIQUE (server_id)" +
                    ")"
            );
        } else if (dbVersion >= 121) {
            // The numbers after INTEGER are type-name arguments that SQLite accepts and ignores.
            // They set no default value, and the columns start as NULL unless a copy fills them.
            db.execSQL("CREATE TABLE user_config (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "server_id TEXT," +
                    "modified_tmstp DATETIME NOT NULL," +
                    "sync_status TEXT," +
                    "deleted BOOLEAN," +
                    "user_id INTEGER," +
                    "date_of_birth DATETIME," +
                    "height INTEGER," +
                    "height_measure TEXT," +
                    "weight INTEGER," +
                    "weight_measure TEXT," +
                    "distance_measure TEXT," +
                    "metadata TEXT," +
                    "period_interval INTEGER," +
                    "period_length INTEGER," +
                    "usual_leaf_activity_position TEXT," +
                    "usual_leaf_sleep_position TEXT NOT NULL," +
                    "advertising_interval INTEGER(9999)," +
                    "advertising_timeout INTEGER(9999)," +
                    "auto_advertising_interval INTEGER(30)," +
                    SqlUtils.foreignKey("user_id", "user", "_id") + ",UNIQUE (server_id)" +
                    ")");
        } else {
            db.execSQL("CREATE TABLE user_config (" +
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "server_id TEXT," +
                    "modified_tmstp DATETIME NOT NULL," +
                    "sync_status TEXT," +
                    "deleted BOOLEAN," +
                    "user_id INTEGER," +
                    "date_of_birth DATETIME," +
                    "height INTEGER," +
                    "height_measure TEXT," +
                    "weight INTEGER," +
                    "weight_measure TEXT," +
                    "distance_measure TEXT," +
                    "metadata TEXT," +
                    "period_interval INTEGER," +
                    "period_length INTEGER," +
                    "usual_leaf_activity_position TEXT," +
                    "usual_leaf_sleep_position TEXT NOT NULL," +
                    SqlUtils.foreignKey("user_id", "user", "_id") + ",UNIQUE (server_id)" +
                    ")");
        }
    }

    /**
     * User state rows per user. expected_end_date exists beside real_end_date, and the 107 step
     * moves dates between the two.
     */
    private void createUserStateTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user_state (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "user_id INTEGER," +
                "user_state_type TEXT," +
                "start_date DATETIME," +
                "expected_end_date DATETIME," +
                "real_end_date DATETIME," +
                SqlUtils.foreignKey("user_id", "user", "_id") + " " +
                ")");
    }

    /**
     * Public and static for tests. Also called by the 127, 130 and 132 rebuilds, which all get
     * whatever columns this method declares at the time. Its UNIQUE (bt_device_address) lets those
     * rebuilds keep only one row per device address.
     */
    @VisibleForTesting
    public static void createLeafTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE leaf (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "user_id INTEGER, " +
                "current_fw_version_id INTEGER, " +
                "password TEXT, " +
                "hardware_version TEXT, " +
                "title TEXT, " +
                "bt_device_address TEXT, " +
                "chip_address TEXT, " +
                "leaf_user_settings_id INTEGER, " +
                "leaf_last_synced DATETIME, " +
                "settings_last_changed DATETIME, " +
                "current_mode TEXT, " +
                "step_memory_free_percentage INTEGER, " +
                "sleep_memory_free_percentage INTEGER, " +
                "firmware_version TEXT, " +
                "leaf_last_date_and_time DATETIME, " +
                "type TEXT, " +
                SqlUtils.foreignKey("user_id", "user", "_id") +
                SqlUtils.foreignKey("current_fw_version_id", "leaf_fw_version", "_id") +
                SqlUtils.foreignKey("leaf_user_settings_id", "leaf_user_settings", "_id") +
                " UNIQUE (bt_device_address)" +
                ")");
    }

    /**
     * One settings row per leaf through UNIQUE (leaf_id), which the 113 and 129 steps rely on when
     * they treat the first row for a leaf as the only one. The 119, 121, 124, 131 and 133 steps
     * rebuild this table through this method.
     */
    private void createLeafUserSettingsTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE leaf_user_settings (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "leaf_id INTEGER, " +
                "low_activity_alert_level INTEGER, " +
                "high_activity_alert_level INTEGER, " +
                "low_alert_vibration_pattern INTEGER, " +
                "high_alert_vibration_pattern INTEGER, " +
                "timer_vibration_pattern INTEGER, " +
                "start_notification_offset INTEGER, " +
                "end_notification_offset INTEGER, " +
                "active_notification BOOLEAN, " +
                "advertising_interval INTEGER(9999)," +
                "advertising_timeout INTEGER(9999)," +
                "auto_advertising_interval INTEGER(30)," +
                "pre_walk INTEGER," +
                "name TEXT," +
                "activity_position TEXT," +
                "sleep_position TEXT," +
                SqlUtils.foreignKey("leaf_id", "leaf", "_id") +
                ", UNIQUE (server_id) " +
                " UNIQUE (leaf_id) " +
                ")");
    }

    /**
     * Firmware settings with one general pre_walk_rule and five per-position rules. These rows are
     * linked from leaf_fw_version.leaf_fw_settings_id and from leaf_activity_alert_level_mapping.
     */
    private void createLeafFwSettingsTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE leaf_fw_settings (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "fw_version_name TEXT," +
                "only_settings_changed BOOLEAN," +
                "fw_version_date DATETIME," +
                "sleep_start_time DATETIME," +
                "sleep_end_time DATETIME," +
                "pre_walk_rule INTEGER," +
                "pre_walk_rule_clip_pants INTEGER," +
                "pre_walk_rule_clip_shirt INTEGER," +
                "pre_walk_rule_necklace INTEGER," +
                "pre_walk_rule_bracelet INTEGER," +
                "pre_walk_rule_bracelet_dominant INTEGER," +
                "idle_time_offset INTEGER," +
                "time_to_enter_movements_mode_in_minutes INTEGER," +
                "activity_to_enter_movements_mode INTEGER," +
                "time_to_leave_movements_mode_in_minutes INTEGER," +
                "fw_download_url TEXT," +
                "fw_checksum TEXT," +
                "fw_file_size INTEGER," +
                "in_rollout BOOLEAN," +
                "activity_to_leave_movements_mode INTEGER," +
                "description TEXT " +
                ")");
    }

    /**
     * Records a firmware version per leaf with its settings row. leaf.current_fw_version_id points
     * here, which is how the 124 step finds a leaf's pre_walk_rule.
     */
    private void createLeafFwVersionTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE leaf_fw_version (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "leaf_id INTEGER, " +
                "leaf_fw_settings_id INTEGER, " +
                "update_tmstp DATETIME," +
                SqlUtils.foreignKey("leaf_id", "leaf", "_id") +
                SqlUtils.foreignKey("leaf_fw_settings_id", "leaf_fw_settings", "_id") +
                " )");
    }

    /**
     * Only upgrade steps use this table: the 117 step rebuilds it through this method, and the 122
     * step drops it. onCreate never creates it.
     */
    @VisibleForTesting
    public static void createLeafDataSegmentTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE leaf_data_segment (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "leaf_id INTEGER, " +
                "leaf_data_id INTEGER, " +
                "start_date DATETIME, " +
                "end_date DATETIME, " +
                "usual_leaf_sleep_position TEXT, " +
                "leaf_segment_type TEXT" +
                ")");
    }

    /**
     * Used by the 108 and 117 steps. start_date, end_date and leaf_segment_type are NOT NULL. Like
     * leaf_data_segment, it is dropped by the 122 step and never created by onCreate.
     */
    @VisibleForTesting
    public static void createLeafDataSegmentUserCorrectionTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE leaf_data_segment_user_correction (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "user_id INTEGER, " +
                "start_date DATETIME NOT NULL, " +
                "end_date DATETIME NOT NULL, " +
                "usual_leaf_sleep_position TEXT, " +
                "leaf_segment_type TEXT NOT NULL" +
                ")");
    }

    /**
     * Each row describes one data batch from a source. The combination of data_start, data_end,
     * source and source_id must be unique, so a second batch with the same range from the same
     * source is rejected.
     */
    @VisibleForTesting
    public static void createUserDataTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user_data (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "source_id TEXT NOT NULL, " +
                "source TEXT NOT NULL, " +
                "app_version TEXT, " +
                "os_version TEXT, " +
                "device_version TEXT, " +
                "data_start DATE NOT NULL, " +
                "data_end DATE NOT NULL, " +
                "metadata TEXT, " +
                "user_timezone TEXT, " +
                SqlUtils.unique("data_start", "data_end", "source", "source_id") +
                ")");
    }

    /**
     * Per-user segments with a type and a text value over a start and end time; all four are NOT
     * NULL.
     */
    @VisibleForTesting
    public static void createUserSegmentTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user_segment (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "start DATETIME NOT NULL, " +
                "end DATETIME NOT NULL, " +
                "type TEXT NOT NULL, " +
                "value TEXT NOT NULL" +
                ")");
    }

    /**
     * Step counts per interval, tied to a user_data batch by user_data_id and to its origin by
     * source and source_id, all required except user_data_id.
     */
    @VisibleForTesting
    public static void createStepSegmentTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE step_segment (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "user_data_id INTEGER, " +
                "start DATETIME NOT NULL, " +
                "end DATETIME NOT NULL, " +
                "value INTEGER NOT NULL, " +
                "source TEXT NOT NULL, " +
                "source_id TEXT NOT NULL" +
                ")");
    }

    /**
     * Sleep intervals with no value column; a row's presence and its start and end times are the
     * data.
     */
    @VisibleForTesting
    public static void createSleepSegmentTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE sleep_segment (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "user_data_id INTEGER, " +
                "start DATETIME NOT NULL, " +
                "end DATETIME NOT NULL, " +
                "source TEXT NOT NULL, " +
                "source_id TEXT NOT NULL" +
                ")");
    }

    /**
     * Movement intervals with an integer value, shaped like step_segment.
     */
    @VisibleForTesting
    public static void createMovementSegmentTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE movement_segment (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "user_data_id INTEGER, " +
                "start DATETIME NOT NULL, " +
                "end DATETIME NOT NULL, " +
                "value INTEGER NOT NULL, " +
                "source TEXT NOT NULL, " +
                "source_id TEXT NOT NULL" +
                ")");
    }

    /**
     * Mode intervals carrying a text type instead of a numeric value.
     */
    @VisibleForTesting
    public static void createModeSegmentTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE mode_segment (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "user_data_id INTEGER, " +
                "start DATETIME NOT NULL, " +
                "end DATETIME NOT NULL, " +
                "type TEXT NOT NULL, " +
                "source TEXT NOT NULL, " +
                "source_id TEXT NOT NULL" +
                ")");
    }

    /**
     * Activity alert levels per firmware settings row, each with a level type, an on or off flag,
     * and a step count over a time period.
     */
    private void createLeafActivityAlertLevelMappingTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE leaf_activity_alert_level_mapping (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "leaf_fw_settings_id INTEGER, " +
                "level INTEGER, " +
                "leaf_activity_level_type TEXT, " +
                "activity_alert_active BOOLEAN, " +
                "number_of_steps INTEGER, " +
                "time_period_in_minutes INTEGER, " +
                SqlUtils.foreignKey("leaf_fw_settings_id", "leaf_fw_settings", "_id") +
                " )");
    }

    /**
     * Alarms per leaf, unique by server_id and by the pair (leaf_id, alarm_index), so a leaf holds
     * at most one alarm per index. The 103, 109, 114, 115 and 118 steps rewrite rows in this
     * table.
     */
    private void createLeafAlarmTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE leaf_alarm (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "leaf_id INTEGER, " +
                "active BOOLEAN, " +
                "label TEXT," +
                "time_offset INTEGER," +
                "alarm_index INTEGER, " +
                "vibration_pattern INTEGER, " +
                "vibration_repeat_count INTEGER, " +
                "alarm_on_days INTEGER, " +
                SqlUtils.foreignKey("leaf_id", "leaf", "_id") +
                " UNIQUE (server_id) " +
                " UNIQUE (leaf_id, alarm_index) " +
                ")");
    }

    /**
     * UNIQUE (leaf_id) limits each leaf to one timer, which is the single row the 118 step inserts
     * from the pill alarm.
     */
    private void createLeafTimerTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE leaf_timer (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "leaf_id INTEGER, " +
                "active BOOLEAN, " +
                "label TEXT," +
                "time_offset_in_secs INTEGER," +
                "count_down_minutes INTEGER, " +
                "vibration_pattern INTEGER, " +
                "repeat_enabled BOOLEAN, " +
                SqlUtils.foreignKey("leaf_id", "leaf", "_id") +
                " UNIQUE (server_id) " +
                " UNIQUE (leaf_id) " +
                ")");
    }

    /**
     * UNIQUE (goal_date) applies across all users, so two users cannot hold goals for the same
     * date.
     */
    private void createLeafGoalTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE leaf_goal (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "user_id INTEGER, " +
                "goal_date DATETIME, " +
                "steps INTEGER, " +
                "activity_minutes INTEGER, " +
                "sleep_minutes INTEGER, " +
                "breathing_minutes INTEGER," +
                SqlUtils.foreignKey("user_id", "user", "_id") +
                " UNIQUE (server_id)" +
                " UNIQUE (goal_date)" +
                " )");
    }

    /**
     * A recorded breathing session for a user and leaf that references the exercise definition it
     * followed, with duration, accuracy and missing-value percentage.
     */
    private void createLeafBreathingExerciseTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE leaf_breathing_exercise (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "user_id INTEGER, " +
                "leaf_id INTEGER, " +
                "leaf_breathing_exercise_definition_id INTEGER, " +
                "start_date DATE, " +
                "end_date DATE, " +
                "duration INTEGER, " +
                "accuracy INTEGER, " +
                "percentage_of_missing_values INTEGER, " +
                SqlUtils.foreignKey("leaf_id", "leaf", "_id") +
                SqlUtils.foreignKey("user_id", "user", "_id") +
                SqlUtils.foreignKey("leaf_breathing_exercise_definition_id", "leaf_breathing_exercise_definition", "_id") + " " +
                ")");
    }

    /**
     * An exercise inside a definition group, ordered by exercise_index, with a remote and a local
     * audio link.
     */
    private void createLeafBreathingExerciseDefinitionTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE leaf_breathing_exercise_definition (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "leaf_breathing_exercise_definition_group_id INTEGER, " +
                "exercise_index INTEGER, " +
                "duration INTEGER, " +
                "pause_before_element_group INTEGER, " +
                "access_link_audio TEXT, " +
                "local_access_link_audio TEXT, " +
                SqlUtils.foreignKey("leaf_breathing_exercise_definition_group_id", "leaf_breathing_exercise_definition_group", "_id") + " " +
                ")");
    }

    /**
     * Localised name and description per locale for an exercise definition.
     */
    private void createLeafBreathingExerciseDefinitionI18nTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE leaf_breathing_exercise_definitioni18n (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "leaf_breathing_exercise_definition_id INTEGER, " +
                "name TEXT, " +
                "description TEXT, " +
                "locale TEXT, " +
                SqlUtils.foreignKey("leaf_breathing_exercise_definition_id", "leaf_breathing_exercise_definition", "_id") + " " +
                ")");
    }

    /**
     * Groups of exercise definitions, unique by group_key and ordered by group_index.
     */
    private void createLeafBreathingExerciseDefinitionGroupTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE leaf_breathing_exercise_definition_group (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "group_key TEXT, " +
                "group_index INTEGER, " +
                "is_introduction BOOLEAN, " +
                " UNIQUE (group_key) " +
                ")");
    }

    /**
     * Localised group name and description per locale.
     */
    private void createLeafBreathingExerciseDefinitionGroupI18nTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE leaf_breathing_exercise_definition_groupi18n (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "leaf_breathing_exercise_definition_group_id INTEGER, " +
                "group_name TEXT, " +
                "group_description TEXT, " +
                "locale TEXT, " +
                SqlUtils.foreignKey("leaf_breathing_exercise_definition_group_id", "leaf_breathing_exercise_definition_group", "_id") + " " +
                ")");
    }

    /**
     * Steps of an exercise definition, ordered by list_index.
     */
    private void createLeafBreathingExerciseElementTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE leaf_breathing_exercise_element (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "server_id TEXT," +
                "modified_tmstp DATETIME NOT NULL," +
                "sync_status TEXT," +
                "deleted BOOLEAN," +
                "leaf_breathing_exercise_definition_id INTEGER, " +
                "pause_before INTEGER, " +
                "bi INTEGER, " +
                "pi INTEGER, " +
                "bo INTEGER, " +
                "po INTEGER, " +
                "repeat INTEGER, " +
                "list_index INTEGER, " +
                SqlUtils.foreignKey("leaf_breathing_exercise_definition_id", "leaf_breathing_exercise_definition", "_id") +
                " UNIQUE (leaf_breathing_exercise_definition_id, list_index) " + //cannot contain duplicate list index
                ")");
    }

    /**
     * Deletes the database file by the same name the helper opens. The next helper open then finds
     * no file and runs onCreate.
     */
    public static void deleteDatabase(Context context) {
        context.deleteDatabase(DATABASE_NAME);
    }

    /**
     * File name shared by the constructor and deleteDatabase.
     */
    private static final String DATABASE_NAME = "cacao.db";
    /**
     * Raising this triggers onUpgrade on existing files. A new step must guard itself with
     * "oldVersion >= N", be appended to onUpgrade, and if it changes user_config, add a
     * createUserConfigTable branch.
     */
    private static final int DATABASE_VERSION = 133;
    /**
     * Every rebuild appends this to its table name. Each step drops its copy before the next step
     * runs, so the same name can be reused.
     */
    private static final String TEMP_TABLE_SUFFIX = "_temp";
    /**
     * Preference key holding the default leaf's row id. The 113 and 129 steps treat -1 as no leaf.
     */
    private static final String LEAF_PREF_KEY = "key_default_leaf_id";
    private static final String DEFAULT_USER_PREF_KEY = "key_default_user_id";
    /**
     * Reset to 0 by the 124, 127 and 128 steps after they rebuild the firmware settings tables.
     */
    private static final String LAST_SYNC_TIMESTAMP_2_KEY = "last_sync_timestamp_2";
    /**
     * Preference file read directly by the 117 step for the two display settings that move into
     * user_config metadata.
     */
    private static final String PREF_FILE_NAME = "cacao_prefs";
    private static final String PREF_KEY_FERTILITY_DAYS = "key_fertility_days";
    private static final String PREF_KEY_TRACK_MNSTRL_CYCLE = "key_track_menstrual_cycle";
}
