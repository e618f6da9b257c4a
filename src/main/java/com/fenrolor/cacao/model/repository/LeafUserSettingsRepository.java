/*
 * Persists leaf user settings rows through the app's content provider, as a subclass of
 * RxSqliteRepository. Direct writes go through the Context's ContentResolver, using the shared
 * asContentValues mapping that stamps each row with a sync status and an optional leaf id. Reads
 * and the match-by-either-id update are returned as specification lambdas over SqliteAccess. They
 * do nothing until applied, and their query results are turned back into objects by
 * LeafUserSettingsCursor.
 */
package com.fenrolor.cacao.model.repository;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.LeafUserSettings;
import com.fenrolor.cacao.model.cursor.LeafUserSettingsCursor;
import com.squareup.sqlbrite.SqlBrite;

import app.sqlbuilder.Condition;
import app.sqlbuilder.InsertBuilder;
import app.sqlbuilder.SqlUtils;
import app.sqlbuilder.UpdateBuilder;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import rx.Scheduler;

import query.QueryBuilder;

public class LeafUserSettingsRepository extends RxSqliteRepository<LeafUserSettings> {


    public LeafUserSettingsRepository(Scheduler insertScheduler, Context context, SqlBrite sqlBrite) {
        // The scheduler comes first in this constructor but is passed last to the base
        // constructor.
        super(context, sqlBrite, insertScheduler);
    }


    /**
     * Writes one row and returns its new local id, which CacaoContract.getIdFromUri reads from the
     * URI that the insert returns. Because leafId is a primitive here, it is boxed and always
     * non-null, so leaf_id is always written.
     */
    public long insert(LeafUserSettings leafUserSettings, CacaoContract.SyncStatus syncStatus, long leafId) {
        return CacaoContract.getIdFromUri(new InsertBuilder()
                .values(asContentValues(leafUserSettings, syncStatus, leafId))
                .insert(context.getContentResolver(), CacaoContract.LeafUserSettingsTable.CONTENT_URI));
    }

    /**
     * Maps every settings field onto its column. Enums are stored by name(), so a sync status of
     * PENDING_UPLOAD becomes the text "PENDING_UPLOAD", and the timestamp is formatted by
     * SqlUtils.formatTimestamp. The activity and sleep positions must be non-null because name()
     * is called on them.
     */
    private static ContentValues asContentValues(LeafUserSettings leafUserSettings, CacaoContract.SyncStatus syncStatus, Long leafId) {
        ContentValues values = new ContentValues();
        values.put("server_id", leafUserSettings.getServerId());
        values.put("sync_status", syncStatus.name());
        values.put("modified_tmstp", SqlUtils.formatTimestamp(leafUserSettings.getModifiedTmstp()));
        values.put("low_activity_alert_level", leafUserSettings.getLowActivityAlertLevel());
        values.put("high_activity_alert_level", leafUserSettings.getHighActivityAlertLevel());
        values.put("low_alert_vibration_pattern", leafUserSettings.getLowAlertVibrationPattern());
        values.put("high_alert_vibration_pattern", leafUserSettings.getHighAlertVibrationPattern());
        values.put("timer_vibration_pattern", leafUserSettings.getTimerVibrationPattern());
        values.put("start_notification_offset", leafUserSettings.getStartNotificationOffset());
        values.put("end_notification_offset", leafUserSettings.getEndNotificationOffset());
        values.put("active_notification", leafUserSettings.isActiveNotification());
        values.put("advertising_interval", leafUserSettings.getAdvertisingInterval());
        values.put("advertising_timeout", leafUserSettings.getAdvertisingTimeout());
        values.put("auto_advertising_interval", leafUserSettings.getAutoAdvertising());
        values.put("pre_walk", leafUserSettings.getPreWalk());
        values.put("name", leafUserSettings.getName());
        values.put("activity_position", leafUserSettings.getActivityPosition().name());
        values.put("sleep_position", leafUserSettings.getSleepPosition().name());

        // leaf_id is left out when null, so an update with a null leafId keeps whatever leaf_id
        // the row already had.
        if (leafId != null) {
            values.put("leaf_id", leafId);
        }
        return values;
    }

    public int update(LeafUserSettings leafUserSettings, Long leafId) {
        // This mutates the caller's object, stamping it with the current time. That makes it the
        // newest row for latestByLeafIdOrDefault, and the row is then marked PENDING_UPLOAD.
        leafUserSettings.setModifiedTmstp(new Timestamp(new Date().getTime()));
        // Returns whatever the inherited update reports after applying the specification below.
        return update(withSyncStatusWithLeafId(leafUserSettings, CacaoContract.SyncStatus.PENDING_UPLOAD, leafId));
    }


    public static RxRepository.QuerySpecification<List<LeafUserSettings>, SqliteAccess> all() {
        // The whole table is emitted as a list, and the list is re-mapped on every emission.
        return db -> db
                .createQuery(QueryBuilder
                        .builder()
                        .uri(CacaoContract.LeafUserSettingsTable.CONTENT_URI)
                        .build())
                .mapToList(list -> new LeafUserSettingsCursor(list).toLeafUserSettings());
    }


    public static RxRepository.QuerySpecification<List<LeafUserSettings>, SqliteAccess> withSyncStatus(CacaoContract.SyncStatus status) {
        // Matches the stored text against status.name(), the same form asContentValues writes.
        return db -> db
                .createQuery(QueryBuilder
                        .builder()
                        .uri(CacaoContract.LeafUserSettingsTable.CONTENT_URI)
                        .selection("sync_status=?")
                        .selectionArgs(Collections.singletonList(status.name()))
                        .build())
                .mapToList(list -> new LeafUserSettingsCursor(list).toLeafUserSettings());
    }


    public static RxRepository.UpdateSpecification<SqliteAccess> withSyncStatusWithLeafId(
            LeafUserSettings leafUserSettings,
            CacaoContract.SyncStatus status,
            Long leafId) {

        // Nothing runs until the specification is applied. It then uses the resolver from
        // db.context() rather than the repository's own context, and returns the int from
        // UpdateBuilder.update.
        return db -> {
            ContentResolver resolver = db.context().getContentResolver();

            // Matches the row either by its local id or by its server id
            return new UpdateBuilder()
                    .putValues(asContentValues(leafUserSettings, status, leafId))
                    .where(Condition.or(
                            Condition.equalQualified("leaf_user_settings", "_id", leafUserSettings.getId()),
                            Condition.equalQualified("leaf_user_settings", "server_id", leafUserSettings.getServerId())))
                    .update(resolver, CacaoContract.LeafUserSettingsTable.CONTENT_URI);
        };
    }


    public static RxRepository.QuerySpecification<LeafUserSettings, SqliteAccess> byIdOrDefault(
            long leafUserSettingsId, LeafUserSettings defaultValue) {

        // Appends the id to the table URI to address a single row, and emits defaultValue instead
        // when no row comes back.
        return db -> db
                .createQuery(QueryBuilder
                        .builder()
                        .uri(CacaoContract.buildUriWithId(CacaoContract.LeafUserSettingsTable.CONTENT_URI, leafUserSettingsId))
                        .build())
                .mapToOneOrDefault(cursor -> new LeafUserSettingsCursor(cursor).toLeafUserSettings(), defaultValue);
    }

    public static RxRepository.QuerySpecification<LeafUserSettings, SqliteAccess> latestByLeafIdOrDefault(
            long leafId, LeafUserSettings defaultValue) {

        // "LIMIT 1" travels inside the sort-order string, so only the newest row by modified_tmstp
        // is mapped. For example, rows stamped 10:00 and 11:00 yield the 11:00 one, and no rows
        // yields defaultValue.
        return db -> db
                .createQuery(QueryBuilder
                        .builder()
                        .uri(CacaoContract.LeafUserSettingsTable.CONTENT_URI)
                        .selection("leaf_id=?")
                        .sortOrder("modified_tmstp DESC LIMIT 1")
                        .selectionArgs(Collections.singletonList(String.valueOf(leafId)))
                        .build())
                .mapToOneOrDefault(cursor -> new LeafUserSettingsCursor(cursor).toLeafUserSettings(), defaultValue);
    }
}
