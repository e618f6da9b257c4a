/*
 * Stores a leaf's alarms through the content provider and offers reactive queries over a
 * "with_leaf" path under the alarm entry URI. Alarms are identified by the pair of alarm index and
 * leaf id. insertOrUpdate looks up that pair to choose between inserting and updating, and the one
 * specification updates rows matched on the same pair. Both write paths build their columns with
 * asContentValues, which takes the sync status and leaf id from arguments rather than from the
 * alarm. Every query turns cursor rows into alarms through LeafAlarmCursor.
 */
package com.fenrolor.cacao.model.repository;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import app.sqlbuilder.Condition;
import app.sqlbuilder.InsertBuilder;
import app.sqlbuilder.SqlUtils;
import app.sqlbuilder.UpdateBuilder;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.LeafAlarm;
import com.fenrolor.cacao.model.cursor.LeafAlarmCursor;
import com.squareup.sqlbrite.SqlBrite;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Scheduler;

import query.QueryBuilder;

public class LeafAlarmRepository extends RxSqliteRepository<LeafAlarm> {

    public LeafAlarmRepository(Scheduler subscribeOnScheduler, Context context, SqlBrite sqlBrite) {
        super(context, sqlBrite, subscribeOnScheduler);
    }

    /**
     * The caller picks the sync status here, while insertOrUpdate always passes PENDING_UPLOAD.
     */
    public long insert(LeafAlarm value, CacaoContract.SyncStatus syncStatus, long leafId) {
        return CacaoContract.rowIdOf(
                new InsertBuilder()
                        .values(asContentValues(value, syncStatus, leafId))
                        .insert(context.getContentResolver(), CacaoContract.LeafAlarmEntry.CONTENT_URI)
        );
    }

    /**
     * Nothing is read or written until the returned observable is subscribed. first() takes only
     * the first emitted list, so each subscription writes once.
     */
    public Observable<Long> insertOrUpdate(LeafAlarm leafAlarm, long leafId) {
        // Looks up rows by alarm index and leaf id. An empty result inserts a PENDING_UPLOAD row
        // and returns its new row id. Otherwise the matching row is updated and the id of the
        // matched row is returned.
        return query(withAlarmIndexAndLeafId(leafAlarm.getAlarmIndex(), leafId)).first().map((list) -> {
            if (list.isEmpty()) {
                return insert(leafAlarm, CacaoContract.SyncStatus.PENDING_UPLOAD, leafId);
            }
            // This update also overwrites the alarm's modification time before writing.
            update(leafAlarm, leafId);
            // The returned id comes from the stored row found by the lookup, not from the passed
            // alarm.
            return list.get(0).getId();
        });
    }

    /**
     * Setting the time first matters because asContentValues reads it. Rows are always marked
     * PENDING_UPLOAD and matched by alarm index and leaf id.
     */
    public int update(final LeafAlarm value, final long leafId) {
        value.setModifiedTmstp(new Timestamp(System.currentTimeMillis()));
        return update(one(value, CacaoContract.SyncStatus.PENDING_UPLOAD, leafId));
    }

    /**
     * Every query in this class reads from this joined path, which is why the _id and sync_status
     * filters are qualified with leaf_alarm.
     */
    private static Uri alarmWithLeaf() {
        return CacaoContract.LeafAlarmEntry.CONTENT_URI.buildUpon()
                .appendPath("with_leaf")
                .build();
    }

    public static RxRepository.QuerySpecification<List<LeafAlarm>, SqliteAccess> all() {
        return (access) ->
                access.createQuery(QueryBuilder.select().from(alarmWithLeaf()).build())
                        .mapToList((cursor) ->
                                new LeafAlarmCursor(cursor).toLeafAlarm()
                        );
    }

    public static RxRepository.QuerySpecification<List<LeafAlarm>, SqliteAccess> allWithLeafId(final long leafId) {
        return (access) ->
                access.createQuery(QueryBuilder.select().from(alarmWithLeaf()).where("leaf_id=?").whereArgs(Collections.singletonList(String.valueOf(leafId))).build())
                        .mapToList((cursor) ->
                                new LeafAlarmCursor(cursor).toLeafAlarm()
                        );
    }

    /**
     * orderBy is passed through unchanged here, unlike withSyncStatus, which prefixes it with
     * leaf_alarm.
     */
    public static RxRepository.QuerySpecification<List<LeafAlarm>, SqliteAccess> allWithLeafId(final long leafId, String orderBy) {
        return (access) ->
                access.createQuery(QueryBuilder
                        .select()
                        .from(alarmWithLeaf())
                        .where("leaf_id=?")
                        .whereArgs(Collections.singletonList(String.valueOf(leafId)))
                        .orderBy(orderBy)
                        .build())
                        .mapToList((cursor) ->
                                new LeafAlarmCursor(cursor).toLeafAlarm()
                        );
    }

    /**
     * The leaf id comes from the argument, and the sync status is stored by enum name.
     */
    private static ContentValues asContentValues(LeafAlarm value, CacaoContract.SyncStatus syncStatus, long leafId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("server_id", value.getServerId());
        contentValues.put("modified_tmstp", SqlUtils.formatTimestamp(value.getModifiedTmstp()));
        contentValues.put("sync_status", syncStatus.name());
        contentValues.put("active", value.isActive());
        contentValues.put("label", value.getLabel());
        contentValues.put("time_offset", value.getTimeOffset());
        contentValues.put("alarm_index", value.getAlarmIndex());
        contentValues.put("vibration_pattern", value.getVibrationPattern());
        contentValues.put("vibration_repeat_count", value.getVibrationRepeatCount());
        contentValues.put("alarm_on_days", value.getAlarmOnDays());
        contentValues.put("leaf_id", leafId);
        return contentValues;
    }

    /**
     * insertOrUpdate uses this lookup. Arguments bind in order, so alarm index 3 on leaf 12 binds
     * "3" then "12".
     */
    public static RxRepository.QuerySpecification<List<LeafAlarm>, SqliteAccess> withAlarmIndexAndLeafId(final int alarmIndex, final long leafId) {
        return (access) ->
                access.createQuery(QueryBuilder
                        .select()
                        .from(alarmWithLeaf())
                        .where("alarm_index=? AND leaf_id=?")
                        .whereArgs(Arrays.asList(
                                String.valueOf(alarmIndex),
                                String.valueOf(leafId)
                        ))
                        .build())
                        .mapToList((cursor) ->
                                new LeafAlarmCursor(cursor).toLeafAlarm()
                        );
    }

    /**
     * Emits the given default alarm when no row has this id, instead of emitting nothing.
     */
    public static RxRepository.QuerySpecification<LeafAlarm, SqliteAccess> withIdOrDefault(final long id, LeafAlarm defaultLeafAlarm) {
        return (access) ->
                access.createQuery(QueryBuilder
                        .select()
                        .from(alarmWithLeaf())
                        .where("leaf_alarm._id=?")
                        .whereArgs(Collections.singletonList(String.valueOf(id)))
                        .build())
                        .mapToOneOrDefault((cursor) ->
                                new LeafAlarmCursor(cursor).toLeafAlarm(), defaultLeafAlarm);
    }

    /**
     * Matches on alarm_index and leaf_id, both qualified with leaf_alarm. This is the same pair
     * that withAlarmIndexAndLeafId looks up, and every matching row receives all columns.
     */
    public static RxRepository.UpdateSpecification<SqliteAccess> one(final LeafAlarm alarm, final CacaoContract.SyncStatus syncStatus, final long leafId) {
        return (access) -> {
            ContentResolver contentResolver = access.context().getContentResolver();
            return (
                    new UpdateBuilder()
                            .putValues(asContentValues(alarm, syncStatus, leafId))
                            .where(Condition.equalQualified("leaf_alarm", "alarm_index", alarm.getAlarmIndex()))
                            .where(Condition.equalQualified("leaf_alarm", "leaf_id", leafId))
                            .update(contentResolver, CacaoContract.LeafAlarmEntry.CONTENT_URI)
            );
        };
    }

    /**
     * Callers pass a bare column name, which gets the leaf_alarm prefix; for example,
     * "alarm_index" becomes "leaf_alarm.alarm_index".
     */
    public static RxRepository.QuerySpecification<List<LeafAlarm>, SqliteAccess> withSyncStatus(CacaoContract.SyncStatus syncStatus, String orderBy) {
        // The status is bound by enum name, so only rows written with the same name() value match.
        return (access) -> {
            return access.createQuery(QueryBuilder
                    .select()
                    .from(alarmWithLeaf())
                    .where("leaf_alarm.sync_status=?")
                    .whereArgs(Collections.singletonList(syncStatus.name()))
                    .orderBy("leaf_alarm." + orderBy)
                    .build())
                    .mapToList((cursor) ->
                            new LeafAlarmCursor(cursor).toLeafAlarm()
                    );
        };
    }
}
