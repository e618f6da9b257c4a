/*
 * Reads and writes movement segment rows through the content provider, mirroring the mode segment
 * repository but storing an integer value column instead of a type. Writes, range deletes and bulk
 * status changes go directly through the Context's ContentResolver. Reads use the SqlBrite-wrapped
 * resolver made in the constructor and return observables that query again when the table URI is
 * notified, pass through a 100 ms debounce, and map rows with MAP_TO_LIST. The column mapping
 * lives in asContentValues for writes and MovementSegmentCursor for reads, and the two must be
 * kept in step.
 */
package com.fenrolor.cacao.model.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.MovementSegment;
import com.fenrolor.cacao.util.AbstractCursorReader;
import com.fenrolor.cacao.util.ListUtils;
import com.squareup.sqlbrite.BriteContentResolver;
import com.squareup.sqlbrite.SqlBrite;

import app.sqlbuilder.Condition;
import app.sqlbuilder.InsertBuilder;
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

import query.QueryBuilder;

public class MovementSegmentRepository implements SegmentRepository<MovementSegment> {

    // Turns each emitted query into the list of movement segments it returns
    private static final Observable.Operator<List<MovementSegment>, SqlBrite.Query> MAP_TO_LIST = SqlBrite.Query
            .mapToList(cursor -> new MovementSegmentCursor(cursor).toMovementSegment());

    /**
     * Used only for the observable queries. The constructor's scheduler is where SqlBrite
     * schedules them.
     */
    private BriteContentResolver resolver;
    /**
     * Provides the plain ContentResolver for all inserts, updates and deletes.
     */
    private Context context;

    public MovementSegmentRepository(
            Scheduler insertScheduler,
            Context context,
            SqlBrite sqlBrite) {

        this.context = context;
        this.resolver = sqlBrite.wrapContentProvider(context.getContentResolver(), insertScheduler);
    }

    @Override
    public void insert(List<MovementSegment> movementSegments, CacaoContract.SyncStatus syncStatus) {
        List<ContentValues> values = new LinkedList<>();
        for (MovementSegment movementSegment : ListUtils.nullToEmpty(movementSegments)) {
            values.add(asContentValues(movementSegment, syncStatus));
        }

        ContentValues[] valuesArray = values.toArray(new ContentValues[values.size()]);
        context.getContentResolver().bulkInsert(CacaoContract.MovementSegmentTable.CONTENT_URI, valuesArray);
    }

    public Long insert(MovementSegment movementSegment, CacaoContract.SyncStatus syncStatus) {
        // Returns the new row's local id, which getIdFromUri extracts from the insert URI.
        return CacaoContract.getIdFromUri(new InsertBuilder()
                .values(asContentValues(movementSegment, syncStatus))
                .insert(context.getContentResolver(), CacaoContract.MovementSegmentTable.CONTENT_URI));
    }

    public int update(MovementSegment movementSegment, CacaoContract.SyncStatus syncStatus) {
        // Targets only the row with the segment's local _id. A null server id or timestamp is left
        // out of the values and so stays as stored.
        return new UpdateBuilder()
                .putValues(asContentValues(movementSegment, syncStatus))
                .where(Condition.equalQualified("movement_segment", "_id", movementSegment.getId()))
                .update(context.getContentResolver(), CacaoContract.MovementSegmentTable.CONTENT_URI);
    }

    public Observable<List<MovementSegment>> getAll(String userDataId) {
        return getAll(userDataId, null);
    }

    /**
     * Appends the sync-status condition only for a non-null status. For example, a user id of "7"
     * with SYNCED gives args ["7", "SYNCED"], matching the two placeholders in order.
     */
    public Observable<List<MovementSegment>> getAll(String userDataId, CacaoContract.SyncStatus syncStatus) {
        List<String> args = new ArrayList<>();
        args.add(userDataId);
        String selection = "user_data_id=?";
        if (syncStatus != null) {
            selection += " AND sync_status=?";
            args.add(syncStatus.name());
        }

        final QueryBuilder queryBuilder = QueryBuilder.builder()
                .uri(CacaoContract.MovementSegmentTable.CONTENT_URI)
                .selection(selection)
                .selectionArgs(args)
                .build();

        // A null projection selects every column, and false limits notifications to the exact
        // table URI. Several quick changes, such as a bulk insert, produce a single list once 100
        // ms pass without another.
        return resolver
                .createQuery(
                        queryBuilder.getUri(),
                        null,
                        queryBuilder.getSelection(),
                        queryBuilder.getSelectionArgs(),
                        queryBuilder.getSortOrder(),
                        false)
                .debounce(100, TimeUnit.MILLISECONDS)
                .lift(MAP_TO_LIST);
    }

    @Override
    public Observable<List<MovementSegment>> get(DateTime start, DateTime end) {
        String dateFrom = SqlUtils.formatDateValue(start.toDate());
        String dateTo = SqlUtils.formatDateValue(end.toDate());

        final QueryBuilder queryBuilder = QueryBuilder.builder()
                .uri(CacaoContract.MovementSegmentTable.CONTENT_URI)
                .selection("start>=?  AND start<?")
                .selectionArgs(Arrays.asList(dateFrom, dateTo))
                .build();
        return resolver
                .createQuery(
                        queryBuilder.getUri(),
                        null,
                        queryBuilder.getSelection(),
                        queryBuilder.getSelectionArgs(),
                        queryBuilder.getSortOrder(),
                        false)
                .debounce(100, TimeUnit.MILLISECONDS)
                .lift(MAP_TO_LIST);
    }

    @Override
    public void delete(DateTime start, DateTime end) {
        String dateFrom = SqlUtils.formatDateValue(start.toDate());
        String dateTo = SqlUtils.formatDateValue(end.toDate());

        final QueryBuilder queryBuilder = QueryBuilder.builder()
                .uri(CacaoContract.MovementSegmentTable.CONTENT_URI)
                .selection("start>=?  AND start<?")
                .selectionArgs(Arrays.asList(dateFrom, dateTo))
                .build();
        context.getContentResolver().delete(
                queryBuilder.getUri(),
                queryBuilder.getSelection(),
                queryBuilder.getSelectionArgs());
    }

    /**
     * Sets the same status and timestamp on all of the user's rows, regardless of their current
     * status. The raw enum and Timestamp objects are given to putValue, which determines their
     * stored form. Returns the int from update.
     */
    public int bulkStatusUpdate(Long userDataId, CacaoContract.SyncStatus syncStatus, Timestamp modifiedTmstp) {
        return new UpdateBuilder()
                .putValue("sync_status", syncStatus)
                .putValue("modified_tmstp", modifiedTmstp)
                .where(Condition.equal("user_data_id", userDataId))
                .update(context.getContentResolver(), CacaoContract.MovementSegmentTable.CONTENT_URI);
    }

    /**
     * Optional columns are added only when non-null, so partial objects do not clear stored server
     * ids or timestamps. Start and end must be set, because toDate() is called on them.
     */
    private ContentValues asContentValues(MovementSegment movementSegment, CacaoContract.SyncStatus syncStatus) {
        ContentValues values = new ContentValues();

        if (movementSegment.getServerId() != null) {
            values.put("server_id", movementSegment.getServerId());
        }

        if (movementSegment.getModifiedTmstp() != null) {
            values.put("modified_tmstp", SqlUtils.formatTimestamp(movementSegment.getModifiedTmstp()));
        }

        values.put("user_data_id", movementSegment.getUserDataId());
        values.put("source", movementSegment.getSource());
        values.put("source_id", movementSegment.getSourceId());
        values.put("start", SqlUtils.formatDateValue(movementSegment.getStart().toDate()));
        values.put("end", SqlUtils.formatDateValue(movementSegment.getEnd().toDate()));
        values.put("value", movementSegment.getValue());
        values.put("sync_status", syncStatus.name());

        return values;
    }

    /**
     * Maps the cursor's current row back to a new MovementSegment by column name, the inverse of
     * asContentValues.
     */
    public static class MovementSegmentCursor extends AbstractCursorReader {

        public MovementSegmentCursor(Cursor cursor) {
            super(cursor);
        }

        public MovementSegment toMovementSegment() {
            MovementSegment movementSegment = new MovementSegment();
            movementSegment.setId(getLong("_id"));
            movementSegment.setServerId(getString("server_id"));
            movementSegment.setModifiedTmstp(getTimestamp("modified_tmstp"));
            movementSegment.setUserDataId(getLong("user_data_id"));
            movementSegment.setStart(new DateTime(getDate("start")));
            movementSegment.setEnd(new DateTime(getDate("end")));
            // Reads value as an int, matching the value column that asContentValues writes.
            movementSegment.setValue(getInt("value"));
            movementSegment.setSource(getString("source"));
            movementSegment.setSourceId(getString("source_id"));

            return movementSegment;
        }
    }
}
