/*
 * Stores and reads step segments through the app's content provider. Writes (insert, update, bulk
 * insert, delete) go straight to the ContentResolver with ContentValues built by asContentValues,
 * and all of them except bulkStatusUpdate then call DailyProgressLoader.invalidateRange for the
 * dates the written segments cover. Reads (get, getAll) return SqlBrite observables that re-query
 * whenever the step segment URI reports a change. They debounce bursts of such changes and turn
 * every cursor row into a StepSegment through StepSegmentCursor. The context and the wrapped
 * resolver, set once in the constructor, are the only state the methods share.
 */
package com.fenrolor.cacao.model.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.home.DailyProgressLoader;
import com.fenrolor.cacao.model.StepSegment;
import com.fenrolor.cacao.util.AbstractCursorReader;
import com.fenrolor.cacao.util.ListUtils;
import com.squareup.sqlbrite.BriteContentResolver;
import com.squareup.sqlbrite.SqlBrite;

import app.sqlbuilder.InsertBuilder;
import app.sqlbuilder.Condition;
import app.sqlbuilder.SqlUtils;
import app.sqlbuilder.UpdateBuilder;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;

import query.QueryBuilder;

public class StepSegmentRepository implements SegmentRepository<StepSegment> {
    private Context context;
    /**
     * Wraps the app's ContentResolver with the supplied scheduler so the query observables run
     * there and re-run on content changes; write paths do not use it and call the plain resolver
     * from context instead.
     */
    private BriteContentResolver resolver;

    public StepSegmentRepository(Scheduler scheduler, Context context, SqlBrite sqlBrite) {
        this.context = context;
        this.resolver = sqlBrite.wrapContentProvider(context.getContentResolver(), scheduler);
    }

    /**
     * Returns the new row's id, which CacaoContract.getIdFromUri takes from the URI the provider
     * hands back, after invalidating every date from the segment's start to its end.
     */
    public Long insert(StepSegment segment, CacaoContract.SyncStatus status) {
        Uri uri = new InsertBuilder()
                .values(asContentValues(segment, status))
                .insert(context.getContentResolver(), CacaoContract.StepSegmentTable.CONTENT_URI);
        DailyProgressLoader.invalidateRange(segment.getStart().toLocalDate(), segment.getEnd().toLocalDate());
        return CacaoContract.getIdFromUri(uri);
    }

    /**
     * Rewrites the row whose qualified step_segment._id equals the segment's id and returns how
     * many rows changed, 0 when none matches, then invalidates the dates between the segment's
     * start and end.
     */
    public int update(StepSegment segment, CacaoContract.SyncStatus status) {
        int affected = new UpdateBuilder()
                .putValues(asContentValues(segment, status))
                .where(Condition.equalQualified("step_segment", "_id", segment.getId()))
                .update(context.getContentResolver(), CacaoContract.StepSegmentTable.CONTENT_URI);
        DailyProgressLoader.invalidateRange(segment.getStart().toLocalDate(), segment.getEnd().toLocalDate());
        return affected;
    }

    /**
     * Sets one status and modification time on every segment of the given user data id in a single
     * update, returning the number of rows changed.
     */
    public int bulkStatusUpdate(Long userDataId, CacaoContract.SyncStatus status, Timestamp modifiedTmstp) {
        return new UpdateBuilder()
                .putValue("sync_status", status)
                .putValue("modified_tmstp", modifiedTmstp)
                .where(Condition.equal("user_data_id", userDataId))
                .update(context.getContentResolver(), CacaoContract.StepSegmentTable.CONTENT_URI);
    }

    @Override
    public void insert(List<StepSegment> segments, CacaoContract.SyncStatus status) {
        final List<ContentValues> values = new LinkedList<>();
        // The invalidation range starts at yesterday and a year ago and only widens: start moves
        // to any earlier segment start, end to any later segment end. For one segment from 10:00
        // to 11:00 today, start stays at yesterday and end becomes today 11:00, so yesterday and
        // today are invalidated.
        DateTime start = DateTime.now().minusDays(1);
        DateTime end = DateTime.now().minusYears(1);
        // A null list is treated as an empty one.
        for (StepSegment segment : ListUtils.nullToEmpty(segments)) {
            values.add(asContentValues(segment, status));
            if (segment.getStart().isBefore(start)) {
                start = segment.getStart();
            }
            if (segment.getEnd().isAfter(end)) {
                end = segment.getEnd();
            }
        }

        // All rows go to the provider in one bulkInsert call rather than one insert per segment.
        ContentValues[] toInsert = values.toArray(new ContentValues[values.size()]);
        context.getContentResolver().bulkInsert(CacaoContract.StepSegmentTable.CONTENT_URI, toInsert);
        DailyProgressLoader.invalidateRange(start.toLocalDate(), end.toLocalDate());
    }

    /**
     * Removes segments whose start lies in the half-open range [from, until); their end dates are
     * not checked. The bounds are formatted with SqlUtils.formatDateValue, the same formatter
     * asContentValues uses for the start column.
     */
    @Override
    public void delete(DateTime from, DateTime until) {
        String dateFrom = SqlUtils.formatDateValue(from.toDate());
        String dateUntil = SqlUtils.formatDateValue(until.toDate());
        QueryBuilder query = QueryBuilder.builder()
                .table(CacaoContract.StepSegmentTable.CONTENT_URI)
                .where("start>=?  AND start<?")
                .args(Arrays.asList(dateFrom, dateUntil))
                .build();
        context.getContentResolver().delete(query.getUri(), query.getSelection(), query.getSelectionArgs());
        DailyProgressLoader.invalidateRange(from.toLocalDate(), until.toLocalDate());
    }

    /**
     * Emits the segments starting in [from, until) and emits again whenever the step segment URI
     * changes. debounce waits for 100 ms without a further change, so a burst of notifications
     * yields one result instead of many.
     */
    @Override
    public Observable<List<StepSegment>> get(DateTime from, DateTime until) {
        String dateFrom = SqlUtils.formatDateValue(from.toDate());
        String dateUntil = SqlUtils.formatDateValue(until.toDate());
        QueryBuilder query = QueryBuilder.builder()
                .table(CacaoContract.StepSegmentTable.CONTENT_URI)
                .where("start>=?  AND start<?")
                .args(Arrays.asList(dateFrom, dateUntil))
                .build();
        // The null projection selects every column, which toStepSegment then reads by name.
        return resolver
                .createQuery(query.getUri(), null, query.getSelection(), query.getSelectionArgs(), query.getSortOrder(), false)
                .debounce(100, TimeUnit.MILLISECONDS)
                .lift(MAP_TO_LIST);
    }

    /**
     * Same as the two-argument form without a sync status filter.
     */
    public Observable<List<StepSegment>> getAll(String user_data_id) {
        return getAll(user_data_id, null);
    }

    /**
     * Builds the selection step by step. With status PENDING_UPLOAD the selection becomes
     * user_data_id=? AND sync_status=? with args [user_data_id, PENDING_UPLOAD]. With a null
     * status only the user filter applies.
     */
    public Observable<List<StepSegment>> getAll(String user_data_id, CacaoContract.SyncStatus status) {
        String query = "user_data_id=?";
        List<String> args = new ArrayList<>();
        args.add(user_data_id);
        if (status != null) {
            query += " AND sync_status=?";
            // The status is compared by enum name, matching how asContentValues stores
            // sync_status.
            args.add(status.name());
        }
        QueryBuilder queryBuilder = QueryBuilder.builder()
                .table(CacaoContract.StepSegmentTable.CONTENT_URI)
                .where(query)
                .args(args)
                .build();
        return resolver
                .createQuery(queryBuilder.getUri(), null, queryBuilder.getSelection(), queryBuilder.getSelectionArgs(), queryBuilder.getSortOrder(), false)
                .debounce(100, TimeUnit.MILLISECONDS)
                .lift(MAP_TO_LIST);
    }

    /**
     * A shared operator with no state of its own that turns each query result into a list,
     * converting every row through toSegment.
     */
    private static final Observable.Operator<List<StepSegment>, SqlBrite.Query> MAP_TO_LIST = SqlBrite.Query.mapToList(new Func1<Cursor, StepSegment>() {
        @Override
        public StepSegment call(Cursor cursor) {
            return StepSegmentRepository.toSegment(cursor);
        }
    });

    private static StepSegment toSegment(Cursor c) {
        return new StepSegmentCursor(c).toStepSegment();
    }

    /**
     * server_id and modified_tmstp are left out when null instead of being written as null, so an
     * update does not set those columns. sync_status is stored as the enum name.
     */
    private static ContentValues asContentValues(StepSegment segment, CacaoContract.SyncStatus status) {
        ContentValues values = new ContentValues();
        if (segment.getServerId() != null) {
            values.put("server_id", segment.getServerId());
        }
        if (segment.getModifiedTmstp() != null) {
            values.put("modified_tmstp", SqlUtils.formatTimestamp(segment.getModifiedTmstp()));
        }
        values.put("user_data_id", segment.getUserDataId());
        values.put("source", segment.getSource());
        values.put("source_id", segment.getSourceId());
        // Dates go through SqlUtils.formatDateValue, the format that the range selections in get
        // and delete compare against.
        values.put("start", SqlUtils.formatDateValue(segment.getStart().toDate()));
        values.put("end", SqlUtils.formatDateValue(segment.getEnd().toDate()));
        values.put("value", segment.getValue());
        values.put("sync_status", status.name());
        return values;
    }

    /**
     * Maps the columns written by asContentValues, plus _id, back into a StepSegment by column
     * name.
     */
    public static class StepSegmentCursor extends AbstractCursorReader {

        public StepSegmentCursor(Cursor c) {
            super(c);
        }

        public StepSegment toStepSegment() {
            StepSegment stepSegment = new StepSegment();
            stepSegment.setId(getLong("_id"));
            stepSegment.setServerId(getString("server_id"));
            stepSegment.setModifiedTmstp(getTimestamp("modified_tmstp"));
            stepSegment.setUserDataId(getLong("user_data_id"));
            // start and end come back as dates and are wrapped into Joda DateTime objects again.
            stepSegment.setStart(new DateTime(getDate("start")));
            stepSegment.setEnd(new DateTime(getDate("end")));
            stepSegment.setValue(getInt("value"));
            stepSegment.setSource(getString("source"));
            stepSegment.setSourceId(getString("source_id"));
            return stepSegment;
        }
    }
}
