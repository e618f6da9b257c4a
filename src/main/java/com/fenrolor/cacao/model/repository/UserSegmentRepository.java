/*
 * Stores and reads user segments, which are rows with a start, an end, a type string and a value
 * string, through the content provider at UserSegmentTable.CONTENT_URI. Writes (insert, update,
 * delete) go straight through the ContentResolver and return ids or row counts synchronously.
 * Inserts and updates share asContentValues, which turns a segment plus a sync status into
 * columns. Reads are SqlBrite queries run on the given scheduler; UserSegmentCursor turns each row
 * into a UserSegment, and the query emits again whenever the provider notifies a change on the
 * URI. The nap, correction and leaf-position lookups all reuse getAllWhichEnd and filter its list
 * in memory by type and value.
 */
package com.fenrolor.cacao.model.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.datasync.provider.CacaoContract.SyncStatus;
import com.fenrolor.cacao.datasync.provider.CacaoContract.UriQueryParam;
import com.fenrolor.cacao.datasync.provider.CacaoContract.UserSegmentTable;
import com.fenrolor.cacao.model.UserSegment;
import com.fenrolor.cacao.sleep.model.SleepDayAggregator;
import com.fenrolor.cacao.util.AbstractCursorReader;
import com.fenrolor.data.processor.models.LeafPosition;
import com.squareup.sqlbrite.SqlBrite;

import app.sqlbuilder.Condition;
import app.sqlbuilder.DeleteBuilder;
import app.sqlbuilder.InsertBuilder;
import app.sqlbuilder.SqlUtils;
import app.sqlbuilder.UpdateBuilder;

import rx.Observable;
import rx.Scheduler;

import query.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractInstant;

public class UserSegmentRepository {

    /**
     * Maps the current row of a user segment cursor onto a UserSegment by column name: start and
     * end are read as dates and wrapped in Joda DateTime, and modified_tmstp is read as a
     * timestamp.
     */
    public static class UserSegmentCursor extends AbstractCursorReader {

        public UserSegmentCursor(Cursor cursor) {
            super(cursor);
        }

        /**
         * Reads only the row the cursor currently points at, so the SqlBrite mappers that call it
         * decide the cursor's position.
         */
        public UserSegment toUserSegment() {
            final UserSegment userSegment = new UserSegment();
            userSegment.setId(getLong("_id"));
            userSegment.setServerId(getString("server_id"));
            userSegment.setModifiedTmstp(getTimestamp("modified_tmstp"));
            userSegment.setStart(new DateTime(getDate("start")));
            userSegment.setEnd(new DateTime(getDate("end")));
            userSegment.setType(getString("type"));
            userSegment.setValue(getString("value"));
            return userSegment;
        }
    }

    /**
     * The scheduler is handed to SqlBrite for every query observable built here, and context
     * supplies the ContentResolver for both reads and writes.
     */
    private Scheduler scheduler;
    private Context context;
    private SqlBrite sqlBrite;

    public UserSegmentRepository(
        final Scheduler scheduler,
        final Context context,
        final SqlBrite sqlBrite
    ) {
        this.scheduler = scheduler;
        this.context = context;
        this.sqlBrite = sqlBrite;
    }

    /**
     * Builds the column set for insert and update. server_id and modified_tmstp are left out when
     * null, so an update keeps whatever the row already holds, while type and value are always
     * written, even as null. Start and end must be set, since both are converted with toDate.
     * sync_status stores the enum's name.
     */
    private ContentValues asContentValues(UserSegment userSegment, SyncStatus syncStatus) {
        final ContentValues values = new ContentValues();
        if(userSegment.getServerId() != null) {
            values.put("server_id", userSegment.getServerId());
        }
        if(userSegment.getModifiedTmstp() != null) {
            values.put("modified_tmstp", SqlUtils.formatTimestamp(userSegment.getModifiedTmstp()));
        }
        values.put("start", SqlUtils.formatDateValue(userSegment.getStart().toDate()));
        values.put("end", SqlUtils.formatDateValue(userSegment.getEnd().toDate()));
        values.put("type", userSegment.getType());
        values.put("value", userSegment.getValue());
        values.put("sync_status", syncStatus.name());
        return values;
    }

    /**
     * Deletes by local _id with no sync status on the URI and returns the provider's count of
     * removed rows.
     */
    public int delete(long id) {
        return delete(id, null);
    }

    public int delete(
        long id,
        @Nullable SyncStatus syncStatus
    ) {
        // The sync status is not part of the where clause; it travels as a query parameter on the
        // URI for the provider to read.
        Uri uri = UserSegmentTable.CONTENT_URI;
        if (syncStatus != null) {
            uri = uri.buildUpon()
                .appendQueryParameter(SyncStatus.queryParamKeyValue(), syncStatus.name())
                .build();
        }
        return new DeleteBuilder()
            .where(Condition.equal("_id", id))
            .delete(context.getContentResolver(), uri);
    }

    /**
     * Same as the four-argument form with no type or value filter, so every non-deleted segment
     * whose end lies in the range is removed.
     */
    public void deleteAllWhichEnd(DateTime start, DateTime end) {
        deleteAllWhichEnd(start, end, null, null);
    }

    public void deleteAllWhichEnd(
        final DateTime start,
        final DateTime end,
        final @Nullable String type,
        final @Nullable String value
    ) {
        final String effectiveStart = SqlUtils.formatDateValue(start.toDate());
        final String effectiveEnd = SqlUtils.formatDateValue(end.toDate());
        // The list is mutable because type and value arguments are appended below, in the same
        // order as their placeholders in the selection.
        List<String> selectionArgs = new ArrayList<>(Arrays.asList(effectiveStart, effectiveEnd));
        // This is a half-open range on end, so a segment ending exactly at the end argument is
        // kept. Only rows with deleted = 0 are matched.
        String selection = "end>=? AND end<? AND deleted= 0";

        // Example: type "SLEEP" and value null give the selection "end>=? AND end<? AND deleted= 0
        // AND type = ? " with the arguments start, end, "SLEEP".
        if (type != null) {
            selection += " AND type = ? ";
            selectionArgs.add(type);
        }
        if (value != null) {
            selection += " AND value = ? ";
            selectionArgs.add(value);
        }
        QueryBuilder query = QueryBuilder.newQuery()
                .uri(UserSegmentTable.CONTENT_URI)
                .selection(selection)
                .selectionArgs(selectionArgs)
                .build();

        this.context.getContentResolver().delete(query.getUri(), query.getSelection(), query.getSelectionArgs());
    }


    /**
     * Emits the segment with this server id and emits again on provider changes. SqlBrite's
     * mapToOne emits nothing while no row matches and signals an error if more than one row does.
     */
    public Observable<UserSegment> get(String serverId) {
        final QueryBuilder query = QueryBuilder.newQuery()
            .uri(UserSegmentTable.CONTENT_URI)
            .selection("server_id = ?")
            .selectionArgs(Collections.singletonList(serverId))
            .build();

        return sqlBrite.wrapContentProvider(context.getContentResolver(), scheduler)
            .createQuery(query.getUri(), null, query.getSelection(), query.getSelectionArgs(), query.getSortOrder(), false)
            .mapToOne(cursor -> new UserSegmentCursor(cursor).toUserSegment());
    }

    /**
     * Same lookup keyed by the local _id, which is passed as a string argument.
     */
    public Observable<UserSegment> get(long localId) {
        final QueryBuilder query = QueryBuilder.newQuery()
            .uri(UserSegmentTable.CONTENT_URI)
            .selection("_id = ?")
            .selectionArgs(Collections.singletonList(String.valueOf(localId)))
            .build();

        return sqlBrite.wrapContentProvider(context.getContentResolver(), scheduler)
            .createQuery(query.getUri(), null, query.getSelection(), query.getSelectionArgs(), query.getSortOrder(), false)
            .mapToOne(cursor -> new UserSegmentCursor(cursor).toUserSegment());
    }

    /**
     * Emits every segment carrying the given sync status and re-queries on each provider change.
     */
    public Observable<List<UserSegment>> getAll(SyncStatus syncStatus) {
        return getAll(UserSegmentTable.CONTENT_URI, syncStatus);
    }

    /**
     * Adds INCLUDE_DELETED=true to the URI so the provider is asked to return rows marked deleted
     * as well.
     */
    public Observable<List<UserSegment>> getAllIncludingDeleted(SyncStatus syncStatus) {
        return getAll(UserSegmentTable.CONTENT_URI.buildUpon()
            .appendQueryParameter(UriQueryParam.INCLUDE_DELETED.getKey(), "true")
            .build(), syncStatus);
    }

    /**
     * Emits all segments whose end lies in [start, end), using the same date formatting as
     * deleteAllWhichEnd. No type, value or deleted filter is added to the selection here.
     */
    public Observable<List<UserSegment>> getAllWhichEnd(DateTime start, DateTime end) {
        String effectiveStart = SqlUtils.formatDateValue(start.toDate());
        String effectiveEnd = SqlUtils.formatDateValue(end.toDate());
        QueryBuilder query = QueryBuilder.newQuery()
                .uri(UserSegmentTable.CONTENT_URI)
                .selection("(end>=? AND end<?)")
                .selectionArgs(Arrays.asList(effectiveStart, effectiveEnd))
                .build();
        return sqlBrite.wrapContentProvider(this.context.getContentResolver(), scheduler)
                .createQuery(query.getUri(), null, query.getSelection(), query.getSelectionArgs(), query.getSortOrder(), false)
                .mapToList(it -> new UserSegmentCursor(it).toUserSegment());
    }

    /**
     * Finds the newest LEAF_POSITION segment that starts at or before the sleep window start that
     * SleepDayAggregator computes for the date, then maps its value string to a LeafPosition
     * constant.
     */
    public Observable<LeafPosition> getLastLeafPositionFromSegment(DateTime date) {
        AbstractInstant sleepWindowStart = SleepDayAggregator.sleepWindowStart(date);
        // Sorting by start descending, with LIMIT 1 carried in the sort order string, leaves only
        // the latest matching row.
        QueryBuilder builder = QueryBuilder.newQuery()
                .uri(UserSegmentTable.CONTENT_URI)
                .selection("type=? AND start<=?")
                .selectionArgs(Arrays.asList(
                        "LEAF_POSITION",
                        SqlUtils.formatDateValue(sleepWindowStart.toDate())
                ))
                .orderBy("start DESC  LIMIT 1")
                .build();

        // mapToOneOrDefault emits null when no segment matches. A stored value that is not a
        // LeafPosition constant name makes valueOf throw.
        return sqlBrite.wrapContentProvider(this.context.getContentResolver(), scheduler)
                .createQuery(builder.getUri(), null, builder.getSelection(), builder.getSelectionArgs(), builder.getSortOrder(), false)
                .mapToOneOrDefault(cursor -> LeafPosition.valueOf(new UserSegmentCursor(cursor).toUserSegment().getValue()), null);
    }

    /**
     * Example for the four filters below, given the segments (SLEEP, NAP), (SLEEP, OTHER) and
     * (LEAF_POSITION, X): getNaps keeps only the first, getNapsAndCorrections keeps the first two,
     * getOnlyLeafPositions keeps the third, and getOnlySleepCorrections keeps the second.
     */
    public Observable<List<UserSegment>> getNaps(DateTime start, DateTime end) {
        return this.getAllWhichEnd(start, end)
                .flatMap(list -> Observable.from(list)
                        .filter(userSegment -> "SLEEP".equals(userSegment.getType()) &&
                                "NAP".equals(userSegment.getValue())
                        ).toList());
    }

    public Observable<List<UserSegment>> getNapsAndCorrections(DateTime start, DateTime end) {
        return this.getAllWhichEnd(start, end)
                .flatMap(list -> Observable.from(list)
                        .filter(userSegment -> "SLEEP".equals(userSegment.getType()))
                        .toList());
    }

    public Observable<List<UserSegment>> getOnlyLeafPositions(DateTime start, DateTime end) {
        return this.getAllWhichEnd(start, end)
                .flatMap(list -> Observable.from(list)
                        .filter(userSegment -> "LEAF_POSITION".equals(userSegment.getType()))
                        .toList());

    }

    /**
     * Keeps sleep segments whose value is anything but NAP, a null value included.
     */
    public Observable<List<UserSegment>> getOnlySleepCorrections(DateTime start, DateTime end) {
        return this.getAllWhichEnd(start, end)
                .flatMap(list -> Observable.from(list)
                        .filter(userSegment -> "SLEEP".equals(userSegment.getType()) &&
                                !"NAP".equals(userSegment.getValue())
                        ).toList());
    }

    /**
     * Inserts the segment and returns the new row id parsed from the URI the provider hands back.
     */
    public long insert(UserSegment userSegment, SyncStatus syncStatus) {
        return CacaoContract.idFromUri(
            new InsertBuilder()
                .values(asContentValues(userSegment, syncStatus))
                .insert(context.getContentResolver(), UserSegmentTable.CONTENT_URI)
        );
    }

    /**
     * Rewrites the row with the segment's local id, with the id column qualified by the
     * user_segment table name, and returns the number of rows changed.
     */
    public int update(
        UserSegment userSegment,
        SyncStatus syncStatus
    ) {
        return new UpdateBuilder()
            .putValues(asContentValues(userSegment, syncStatus))
            .where(Condition.equalQualified("user_segment", "_id", userSegment.getId()))
            .update(context.getContentResolver(), UserSegmentTable.CONTENT_URI);
    }

    /**
     * Same write, but the row is matched by server_id, also qualified with user_segment.
     */
    public int updateByServerId(
            UserSegment userSegment,
            SyncStatus syncStatus
    ) {
        return new UpdateBuilder()
                .putValues(asContentValues(userSegment, syncStatus))
                .where(Condition.equalQualified("user_segment", "server_id", userSegment.getServerId()))
                .update(context.getContentResolver(), UserSegmentTable.CONTENT_URI);
    }

    /**
     * Shared by getAll and getAllIncludingDeleted, which differ only in the URI; the sync status
     * is matched by its enum name.
     */
    private Observable<List<UserSegment>> getAll(Uri uri, SyncStatus syncStatus) {
        final QueryBuilder query = QueryBuilder.newQuery()
            .uri(uri)
            .selection("sync_status = ?")
            .selectionArgs(Collections.singletonList(syncStatus.name()))
            .build();

        return sqlBrite.wrapContentProvider(context.getContentResolver(), scheduler)
            .createQuery(query.getUri(), null, query.getSelection(), query.getSelectionArgs(), query.getSortOrder(), false)
            .mapToList(cursor -> new UserSegmentCursor(cursor).toUserSegment());
    }

}
