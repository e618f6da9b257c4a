/*
 * Reads and writes Period rows through the Android ContentResolver at the period table URI, on top
 * of RxSqliteRepository. Static methods return specification lambdas that receive a SqliteAccess
 * and run a query, update or delete. Query results from access.createQuery are mapped row by row
 * through PeriodCursor, either to a list or to a single Period with a fallback value. Writes match
 * a row by local _id or by server_id. The instance methods pass these specifications to the
 * inherited update and delete, while insert builds content values directly.
 */
package com.fenrolor.cacao.model.repository;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.Period;
import com.fenrolor.cacao.model.cursor.PeriodCursor;
import com.squareup.sqlbrite.SqlBrite;

import app.sqlbuilder.Condition;
import app.sqlbuilder.DeleteBuilder;
import app.sqlbuilder.InsertBuilder;
import app.sqlbuilder.SqlUtils;
import app.sqlbuilder.UpdateBuilder;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Scheduler;

import query.QueryBuilder;

public class PeriodRepository extends RxSqliteRepository<Period> {

    public PeriodRepository(Scheduler scheduler, Context context, SqlBrite sqlBrite) {
        super(context, sqlBrite, scheduler);
    }

    /**
     * Stamps a period with the server's id, modification time and sync status after an upload. The
     * where clause matches either the period's local _id or the new serverId, so a row that
     * already carries that server id is updated along with the local row. The lambda returns
     * whatever UpdateBuilder.update gives back.
     */
    public static RxRepository.UpdateSpecification<RxSqliteRepository.SqliteAccess> afterSyncToServer(final Period period, final String serverId, final Timestamp modifiedTmstp, final CacaoContract.SyncStatus syncStatus) {
        return access -> {
            return new UpdateBuilder()
                    .putValue("modified_tmstp", modifiedTmstp)
                    .putValue("server_id", serverId)
                    .putValue("sync_status", syncStatus)
                    .where(Condition.or(
                            Condition.equalQualified("period", "_id", period.getId()),
                            Condition.equalQualified("period", "server_id", serverId)
                    ))
                    .update(access.context().getContentResolver(), CacaoContract.PeriodTable.CONTENT_URI);
        };
    }

    /**
     * Queries the table URI with no selection, order or include-deleted parameter, so the result
     * holds whatever rows the provider returns for the plain URI.
     */
    public static RxRepository.QuerySpecification<List<Period>, RxSqliteRepository.SqliteAccess> all() {
        return access -> {
            return access.createQuery(QueryBuilder.create()
                    .uri(CacaoContract.PeriodTable.CONTENT_URI)
                    .build())
                    .mapToList(cursor -> new PeriodCursor(cursor).toPeriod());
        };
    }

    /**
     * Lists rows that have the given sync status and also period.deleted equal to 1. Rows are
     * sorted by the caller's orderBy string, and a null syncStatus fails at syncStatus.name().
     */
    public static RxRepository.QuerySpecification<List<Period>, RxSqliteRepository.SqliteAccess> allDeletedWithSyncStatus(CacaoContract.SyncStatus syncStatus, String orderBy) {
        return access -> {
            // The include-deleted parameter is set to "true" on the URI so that deleted rows can
            // reach the selection. The selection then narrows the result to the deleted rows only.
            final Uri uri = CacaoContract.PeriodTable.CONTENT_URI.buildUpon()
                    .appendQueryParameter(CacaoContract.UriQueryParam.INCLUDE_DELETED.getKey(),  String.valueOf(true))
                    .build();

            return access.createQuery(QueryBuilder.create()
                    .uri(uri)
                    .orderBy(orderBy)
                    .selection("period.sync_status=? AND period.deleted=?")
                    .selectionArgs(Arrays.asList(syncStatus.name(), String.valueOf(1)))
                    .build())
                    .mapToList(cursor -> new PeriodCursor(cursor).toPeriod());
        };
    }

    /**
     * Selection arguments are enum names. For example, SyncStatus.PENDING_UPLOAD is matched as the
     * string "PENDING_UPLOAD", the same form asContentValues stores.
     */
    public static RxRepository.QuerySpecification<List<Period>, RxSqliteRepository.SqliteAccess> allWithSyncStatus(CacaoContract.SyncStatus syncStatus, String orderBy) {
        return access -> {
            return access.createQuery(QueryBuilder.create()
                    .uri(CacaoContract.PeriodTable.CONTENT_URI)
                    .orderBy(orderBy)
                    .selection("period.sync_status=?")
                    .selectionArgs(Collections.singletonList(syncStatus.name()))
                    .build())
                    .mapToList(cursor -> new PeriodCursor(cursor).toPeriod());
        };
    }

    /**
     * Collects the column values written by insert and withSyncStatusWithUserId. The sync status
     * is stored as the enum's name, and the timestamp and dates go through the SqlUtils
     * formatters. The local _id is not included, so an update built from these values leaves the
     * row's _id as it was.
     */
    private static ContentValues asContentValues(Period period, CacaoContract.SyncStatus syncStatus, long uid) {
        final ContentValues values = new ContentValues();

        values.put("sync_status", syncStatus.name());
        values.put("server_id", period.getServerId());
        values.put("modified_tmstp", SqlUtils.formatTimestamp(period.getModifiedTmstp()));

        values.put("real_start_date", SqlUtils.formatDateValue(period.getRealStartDate()));
        values.put("real_end_date", SqlUtils.formatDateValue(period.getRealEndDate()));

        values.put("exclude_from_calculation", period.isExcludeFromCalculation());

        values.put("user_id", uid);

        return values;
    }

    /**
     * Emits the Period whose _id equals id, passing the id as a string argument. SqlBrite's
     * mapToOneOrDefault emits defaultValue instead when the query returns no row.
     */
    public static RxRepository.QuerySpecification<Period, RxSqliteRepository.SqliteAccess> byIdOrDefault(long id, Period defaultValue) {
        return access -> access.createQuery(QueryBuilder.create()
                .uri(CacaoContract.PeriodTable.CONTENT_URI)
                .selection("_id = ?")
                .selectionArgs(Collections.singletonList(String.valueOf(id)))
                .build()
        ).mapToOneOrDefault(cursor -> new PeriodCursor(cursor).toPeriod(), defaultValue);
    }

    /**
     * Looks up by the period-qualified server_id column and falls back to defaultValue when
     * nothing matches.
     */
    public static RxRepository.QuerySpecification<Period, RxSqliteRepository.SqliteAccess> byServerIdOrDefault(String serverId, Period defaultValue) {
        return access -> access.createQuery(QueryBuilder.create()
                .uri(CacaoContract.PeriodTable.CONTENT_URI)
                .selection("period.server_id = ?")
                .selectionArgs(Collections.singletonList(serverId))
                .build()
        ).mapToOneOrDefault(cursor -> new PeriodCursor(cursor).toPeriod(), defaultValue);
    }

    /**
     * Deletes every row whose _id equals the period's id or whose server_id equals its server id.
     */
    public static RxRepository.DeleteSpecification<RxSqliteRepository.SqliteAccess> withSyncStatus(final Period period, @Nullable CacaoContract.SyncStatus syncStatus) {
        return access -> {
            Uri uri = CacaoContract.PeriodTable.CONTENT_URI;
            // A non-null syncStatus is only appended to the URI as a query parameter, and applying
            // it is left to the content provider. A null status, as in delete(Period), sends the
            // plain table URI.
            if (syncStatus != null) {
                uri = uri.buildUpon().appendQueryParameter(CacaoContract.SyncStatus.queryParamKeyValue(), syncStatus.name()).build();
            }

            ContentResolver contentResolver = access.context().getContentResolver();
            return new DeleteBuilder()
                    .where(Condition.or(
                            Condition.equal("_id", period.getId()),
                            Condition.equal("server_id", period.getServerId())
                    ))
                    .delete(contentResolver, uri);
        };
    }

    /**
     * Rewrites the row's fields from asContentValues for the given user id. The row is matched by
     * the period-qualified _id or server_id, so the match works when either id is set.
     */
    public static RxRepository.UpdateSpecification<RxSqliteRepository.SqliteAccess> withSyncStatusWithUserId(final Period period, final CacaoContract.SyncStatus syncStatus, final long uid) {
        return access -> {
            return new UpdateBuilder()
                    .putValues(asContentValues(period, syncStatus, uid))
                    .where(Condition.or(
                            Condition.equalQualified("period", "_id", period.getId()),
                            Condition.equalQualified("period", "server_id", period.getServerId())
                    ))
                    .update(access.context().getContentResolver(), CacaoContract.PeriodTable.CONTENT_URI);
        };
    }

    /**
     * Deletes by id or server id without any sync-status parameter.
     */
    @Override
    public int delete(Period element) {
        return delete(withSyncStatus(element, null));
    }

    /**
     * Inserts through the inherited context's ContentResolver rather than a SqliteAccess.
     * CacaoContract.toRowId turns the result of InsertBuilder.insert into the row id returned to
     * the caller.
     */
    public long insert(Period period, CacaoContract.SyncStatus syncStatus, long uid) {
        return CacaoContract.toRowId(
                new InsertBuilder().values(asContentValues(period, syncStatus, uid))
                        .insert(context.getContentResolver(), CacaoContract.PeriodTable.CONTENT_URI));
    }

    /**
     * Always throws UnsupportedOperationException. Updates go through update(Period, long), which
     * also takes the user id.
     */
    @Override
    public int update(Period period) {
        throw new UnsupportedOperationException("Not implemented");
    }

    public int update(Period period, long uid) {
        // Mutates the caller's Period so its modified timestamp is now. The stored value and the
        // in-memory object therefore agree, and the row is then marked PENDING_UPLOAD.
        period.setModifiedTmstp(new Timestamp(System.currentTimeMillis()));

        return update(withSyncStatusWithUserId(period, CacaoContract.SyncStatus.PENDING_UPLOAD, uid));
    }

    /**
     * Always throws UnsupportedOperationException; single inserts need the user id overload.
     */
    @Override
    public long insert(Period period, CacaoContract.SyncStatus syncStatus) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Batch insert is not available and always throws UnsupportedOperationException.
     */
    @Override
    public int insert(Iterable<Period> elements, CacaoContract.SyncStatus syncStatus) {
        throw new UnsupportedOperationException("Not implemented");
    }

}
