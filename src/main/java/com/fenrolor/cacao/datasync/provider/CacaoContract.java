/*
 * Builds every CacaoProvider URI from one authority by appending a path to the base content URI,
 * and offers helpers that append a row id to a table URI or read it back. Each table gets a nested
 * interface holding its constant URIs; alias interfaces extend it and so resolve to the same
 * constant object, and a few tables add a batch URI under the codebooks prefix. Two enums carry
 * the names of query parameters a request can set. The class holds only constants and static
 * helpers and can't be instantiated.
 */
package com.fenrolor.cacao.datasync.provider;

import android.content.ContentUris;
import android.net.Uri;

/**
 * The URIs of CacaoProvider: one content URI per table, on the paths its UriMatcher routes, and the
 * query parameters it reads. Several callers name the same table differently (LeafTable, LeafEntry,
 * LeafContract); those names extend one another and share the one URI.
 */
public final class CacaoContract {

    public static final String AUTHORITY = "com.fenrolor.cacao.datasync.provider.CacaoProvider";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    /**
     * Deleting this URI closes and removes the whole database; logout deletes it too.
     */
    public static final Uri DELETE_DATABASE_URI = path("delete_database");
    /**
     * The same Uri instance as DELETE_DATABASE_URI, so a delete sent to SYNC_KEYS reaches the
     * provider as the delete_database path.
     */
    public static final Uri SYNC_KEYS = DELETE_DATABASE_URI;

    private CacaoContract() {
    }

    private static Uri path(String path) {
        // appendEncodedPath adds the text as given, without escaping, so a slash splits it into
        // segments: codebooks/leaf_fw_settings becomes two path segments after the authority.
        return BASE_CONTENT_URI.buildUpon().appendEncodedPath(path).build();
    }

    public static Uri buildItemUri(Uri contentUri, long id) {
        // Appends the id as a new last segment: the leaf URI and id 5 give a URI ending in leaf/5.
        return ContentUris.withAppendedId(contentUri, id);
    }

    /**
     * Gives the same result as buildItemUri; it only forwards.
     */
    public static Uri buildUriWithId(Uri contentUri, long id) {
        return buildItemUri(contentUri, id);
    }

    /**
     * The row id that ends an item URI returned by insert.
     */
    public static long parseId(Uri uri) {
        // ContentUris.parseId reads the last path segment as a long; it gives -1 when the URI has
        // no path segments and throws NumberFormatException when the last segment is not a number.
        return ContentUris.parseId(uri);
    }

    /**
     * idFromUri, getIdFromUri, toRowId and rowIdOf all forward to parseId and so share its results
     * and exceptions.
     */
    public static long idFromUri(Uri uri) {
        return parseId(uri);
    }

    public static long getIdFromUri(Uri uri) {
        return parseId(uri);
    }

    public static long toRowId(Uri uri) {
        return parseId(uri);
    }

    public static long rowIdOf(Uri uri) {
        return parseId(uri);
    }

    /**
     * Stored in each row's sync_status column, and passed as the sync_status URI parameter to
     * choose the status of a write.
     */
    public enum SyncStatus {
        PENDING_UPLOAD,
        SYNCED;

        /**
         * Gives the parameter name only; the caller supplies the value.
         */
        public static String queryParamKeyValue() {
            return "sync_status";
        }
    }

    public enum UriQueryParam {
        /**
         * Its key is include_deleted; makeValue turns the parameter's text into a Boolean.
         */
        INCLUDE_DELETED("include_deleted");

        private final String key;

        UriQueryParam(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        public Object makeValue(String value) {
            // Boolean.valueOf gives true only for "true" in any letter case; any other text, and
            // null, give false.
            return Boolean.valueOf(value);
        }
    }

    public interface AppClientVersionTable {
        Uri CONTENT_URI = path("app_client_version");
        /**
         * The lowercase contentUri holds the same Uri as CONTENT_URI, so either name reaches the
         * same table.
         */
        Uri contentUri = CONTENT_URI;
    }

    public interface AppClientVersionEntry extends AppClientVersionTable {
    }

    public interface CustomActivityTable {
        Uri CONTENT_URI = path("custom_activity");
        /**
         * Batch URIs put codebooks/ before the table name, giving a two-segment path distinct from
         * the table's own URI.
         */
        Uri BATCH_CONTENT_URI = path("codebooks/custom_activity");
    }

    public interface CustomActivityEntry extends CustomActivityTable {
    }

    public interface CustomActivityI18NTable {
        Uri CONTENT_URI = path("custom_activityi18n");
    }

    public interface CustomActivityI18nEntry extends CustomActivityI18NTable {
    }

    public interface LeafTable {
        Uri CONTENT_URI = path("leaf");
    }

    public interface LeafEntry extends LeafTable {
    }

    public interface LeafContract extends LeafTable {
    }

    public interface LeafActivityAlertLevelMappingEntry {
        Uri CONTENT_URI = path("leaf_activity_alert_level_mapping");
    }

    public interface LeafAlarmEntry {
        Uri CONTENT_URI = path("leaf_alarm");
    }

    public interface LeafTimerTable {
        Uri CONTENT_URI = path("leaf_timer");
    }

    public interface LeafTimerEntry extends LeafTimerTable {
    }

    public interface LeafBreathingExerciseEntry {
        Uri CONTENT_URI = path("leaf_breathing_exercise");
    }

    public interface LeafBreathingExerciseDefinitionEntry {
        Uri CONTENT_URI = path("leaf_breathing_exercise_definition");
    }

    public interface LeafBreathingExerciseDefinitionI18nEntry {
        Uri CONTENT_URI = path("leaf_breathing_exercise_definitioni18n");
    }

    public interface LeafBreathingExerciseDefinitionGroupEntry {
        Uri CONTENT_URI = path("leaf_breathing_exercise_definition_group");
    }

    public interface LeafBreathingExerciseDefinitionGroupI18nEntry {
        Uri CONTENT_URI = path("leaf_breathing_exercise_definition_groupi18n");
    }

    public interface LeafBreathingExerciseElementEntry {
        Uri CONTENT_URI = path("leaf_breathing_exercise_element");
    }

    public interface LeafFwSettingsContract {
        Uri CONTENT_URI = path("leaf_fw_settings");
        /**
         * bulkInsert of one row whose serialized_entities holds the whole batch as JSON.
         */
        Uri BATCH_CONTENT_URI = path("codebooks/leaf_fw_settings");
    }

    public interface LeafFwSettingsEntry extends LeafFwSettingsContract {
    }

    public interface LeafFwVersionContract {
        Uri CONTENT_URI = path("leaf_fw_version");
    }

    public interface LeafFwVersionEntry extends LeafFwVersionContract {
    }

    public interface Goals {
        Uri CONTENT_URI = path("leaf_goal");
    }

    /**
     * The goal table's path is leaf_goal even though its base interface is named Goals.
     */
    public interface LeafGoalEntry extends Goals {
    }

    public interface SerializedEntitiesContract {
        /**
         * Despite its name, this interface points at the leaf_timeline_message table and its
         * codebooks batch path.
         */
        Uri CONTENT_URI = path("leaf_timeline_message");
        Uri BATCH_CONTENT_URI = path("codebooks/leaf_timeline_message");
    }

    public interface LeafTimelineMessageEntry extends SerializedEntitiesContract {
    }

    public interface LeafTimelineMessageDescriptionI18nTable {
        Uri CONTENT_URI = path("leaf_timeline_message_descriptionI18n");
    }

    public interface LeafTimelineMessageDescriptionI18nEntry extends LeafTimelineMessageDescriptionI18nTable {
    }

    public interface LeafUserSettingsTable {
        Uri CONTENT_URI = path("leaf_user_settings");
    }

    public interface LeafUserSettingsEntry extends LeafUserSettingsTable {
    }

    public interface ModeSegmentTable {
        Uri CONTENT_URI = path("mode_segment");
    }

    public interface ModeSegmentEntry extends ModeSegmentTable {
    }

    public interface MovementSegmentTable {
        Uri CONTENT_URI = path("movement_segment");
    }

    public interface MovementSegmentEntry extends MovementSegmentTable {
    }

    public interface PeriodTable {
        Uri CONTENT_URI = path("period");
    }

    public interface PeriodEntry extends PeriodTable {
    }

    public interface SleepSegments {
        Uri CONTENT_URI = path("sleep_segment");
    }

    public interface SleepSegmentEntry extends SleepSegments {
    }

    public interface StepSegmentTable {
        Uri CONTENT_URI = path("step_segment");
    }

    public interface StepSegmentEntry extends StepSegmentTable {
    }

    public interface UserTable {
        Uri CONTENT_URI = path("user");
        Uri contentUri = CONTENT_URI;
    }

    public interface UserEntry extends UserTable {
    }

    public interface UserDataTable {
        Uri CONTENT_URI = path("user_data");
    }

    public interface UserDataEntry extends UserDataTable {
    }

    public interface UserStateTable {
        Uri CONTENT_URI = path("user_state");
    }

    public interface UserStateEntry extends UserStateTable {
    }

    public interface UserConfigTable {
        Uri CONTENT_URI = path("user_config");
        Uri contentUri = CONTENT_URI;
    }

    public interface UserConfigEntry extends UserConfigTable {
    }

    public interface UserCustomActivityTable {
        Uri CONTENT_URI = path("user_custom_activity");
        Uri contentUri = CONTENT_URI;
    }

    public interface UserCustomActivityEntry extends UserCustomActivityTable {
    }

    /**
     * Day summaries are the user segments (start, end, type, value).
     */
    public interface UserSegmentTable {
        Uri CONTENT_URI = path("user_segment");
    }

    public interface UserSegmentEntry extends UserSegmentTable {
    }

    /**
     * SleepDaySummary and Summaries resolve to the same user_segment URI as UserSegmentEntry, so
     * queries through them read one table.
     */
    public interface SleepDaySummary extends UserSegmentTable {
    }

    public interface Summaries extends UserSegmentTable {
    }

    /**
     * Events are the user's custom activities (start_date, end_date).
     */
    public interface Events extends UserCustomActivityTable {
    }

    public interface UserTimelineMessageTable {
        Uri CONTENT_URI = path("user_timeline_message");
    }

    public interface UserTimelineMessageEntry extends UserTimelineMessageTable {
    }

    /**
     * The tables besides user_custom_activity whose rows belong to a user and are synced.
     */
    public interface SyncedTableOne {
        /**
         * These three point at period, user_state and leaf_goal; only the lowercase contentUri
         * field is defined on them, so callers must use that name.
         */
        Uri contentUri = PeriodTable.CONTENT_URI;
    }

    public interface SyncedTableTwo {
        Uri contentUri = UserStateTable.CONTENT_URI;
    }

    public interface SyncedTableThree {
        Uri contentUri = Goals.CONTENT_URI;
    }
}
