/*
 * Reads and writes mode segment rows through the content provider. Writes, deletes and status
 * updates go straight through the Context's ContentResolver. Reads go through a SqlBrite
 * BriteContentResolver built in the constructor, so they return observables that query again when
 * the table URI is notified. Those observables are debounced and mapped to ModeSegment lists by
 * MAP_TO_LIST. asContentValues and ModeSegmentCursor are the write and read halves of one column
 * mapping and must change together.
 */
package com.fenrolor.cacao.model.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.ModeSegment;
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

public class ModeSegmentRepository implements SegmentRepository<ModeSegment> {

    // Turns each emitted query into the list of mode segments it returns
    private static final Observable.Operator<List<ModeSegment>, SqlBrite.Query> MAP_TO_LIST = SqlBrite.Query
            .mapToList(cursor -> new ModeSegmentCursor(cursor).toModeSegment());

    /**
     * Serves only the observable reads. SqlBrite schedules the queries made through it on the
     * scheduler given to the constructor.
     */
    private BriteContentResolver resolver;
    /**
     * Every direct write, delete and bulk update goes through this context's ContentResolver.
     */
    private Context context;

    public ModeSegmentRepository(
            Scheduler insertScheduler,
            Context context,
            SqlBrite sqlBrite) {

        this.context = context;
        this.resolver = sqlBrite.wrapContentProvider(context.getContentResolver(), insertScheduler);
    }

    @Override
    public void insert(List<ModeSegment> modeSegments, CacaoContract.SyncStatus syncStatus) {
        List<ContentValues> values = new LinkedList<>();
        for (ModeSegment modeSegment : ListUtils.nullToEmpty(modeSegments)) {
            values.add(asContentValues(modeSegment, syncStatus));
        }

        ContentValues[] valuesArray = values.toArray(new ContentValues[values.size()]);
        context.getContentResolver().bulkInsert(CacaoContract.ModeSegmentTable.CONTENT_URI, valuesArray);
    }

    public Long insert(ModeSegment modeSegment, CacaoContract.SyncStatus syncStatus) {
        // Returns the new local id parsed from the URI that the insert returns.
        return CacaoContract.getIdFromUri(new InsertBuilder()
                .values(asContentValues(modeSegment, syncStatus))
                .insert(context.getContentResolver(), CacaoContract.ModeSegmentTable.CONTENT_URI));
    }

    public int update(ModeSegment modeSegment, CacaoContract.SyncStatus syncStatus) {
        // Matches on the local _id only. Columns that asContentValues omits, such as a null server
        // id or timestamp, keep their stored values.
        return new UpdateBuilder()
                .putValues(asContentValues(modeSegment, syncStatus))
                .where(Condition.equalQualified("mode_segment", "_id", modeSegment.getId()))
                .update(context.getContentResolver(), CacaoContract.ModeSegmentTable.CONTENT_URI);
    }

    public Observable<List<ModeSegment>> getAll(String userDataId) {
        return getAll(userDataId, null);
    }

    /**
     * Passing a null syncStatus filters by user only. With PENDING_UPLOAD, for example, the
     * selection becomes "user_data_id=? AND sync_status=?" with args [userDataId,
     * "PENDING_UPLOAD"], so the args must be added in the same order as the placeholders.
     */
    public Observable<List<ModeSegment>> getAll(String userDataId, CacaoContract.SyncStatus syncStatus) {
        List<String> args = new ArrayList<>();
        args.add(userDataId);
        String selection = "user_data_id=?";
        if (syncStatus != null) {
            selection += " AND sync_status=?";
            args.add(syncStatus.name());
        }

        final QueryBuilder queryBuilder = QueryBuilder.builder()
                .uri(CacaoContract.ModeSegmentTable.CONTENT_URI)
                .selection(selection)
                .selectionArgs(args)
                .build();

        // A null projection returns all columns. The false flag watches only the exact table URI,
        // not its descendants. The 100 ms debounce collapses a burst of change notifications into
        // one emitted list.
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
    public Observable<List<ModeSegment>> get(DateTime start, DateTime end) {
        // The range is half-open on start. With start at midnight on day 1 and end at midnight on
        // day 2, a segment starting exactly at day 1 midnight is included and one starting at day
        // 2 midnight is not.
        String dateFrom = SqlUtils.formatDateValue(start.toDate());
        String dateTo = SqlUtils.formatDateValue(end.toDate());

        final QueryBuilder queryBuilder = QueryBuilder.builder()
                .uri(CacaoContract.ModeSegmentTable.CONTENT_URI)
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
        // Removes rows over the same half-open start range that get uses. The builder only carries
        // the URI, selection and args, and the deleted count is discarded.
        String dateFrom = SqlUtils.formatDateValue(start.toDate());
        String dateTo = SqlUtils.formatDateValue(end.toDate());

        final QueryBuilder queryBuilder = QueryBuilder.builder()
                .uri(CacaoContract.ModeSegmentTable.CONTENT_URI)
                .selection("start>=?  AND start<?")
                .selectionArgs(Arrays.asList(dateFrom, dateTo))
                .build();
        context.getContentResolver().delete(
                queryBuilder.getUri(),
                queryBuilder.getSelection(),
                queryBuilder.getSelectionArgs());
    }

    /**
     * Overwrites the status and timestamp on every row of the user, whatever their current state.
     * The enum and Timestamp go to putValue unconverted, so their stored form is decided by
     * UpdateBuilder. Returns the int from its update.
     */
    public int bulkStatusUpdate(Long userDataId, CacaoContract.SyncStatus syncStatus, Timestamp modifiedTmstp) {
        return new UpdateBuilder()
                .putValue("sync_status", syncStatus)
                .putValue("modified_tmstp", modifiedTmstp)
                .where(Condition.equal("user_data_id", userDataId))
                .update(context.getContentResolver(), CacaoContract.ModeSegmentTable.CONTENT_URI);
    }

    /**
     * server_id and modified_tmstp are written only when present, so an update never blanks them.
     * Start, end and type must be non-null, because toDate() and name() are called on them.
     */
    private ContentValues asContentValues(ModeSegment modeSegment, CacaoContract.SyncStatus syncStatus) {
        ContentValues values = new ContentValues();

        if (modeSegment.getServerId() != null) {
            values.put("server_id", modeSegment.getServerId());
        }

        if (modeSegment.getModifiedTmstp() != null) {
            values.put("modified_tmstp", SqlUtils.formatTimestamp(modeSegment.getModifiedTmstp()));
        }

        values.put("user_data_id", modeSegment.getUserDataId());
        values.put("source", modeSegment.getSource());
        values.put("source_id", modeSegment.getSourceId());
        values.put("start", SqlUtils.formatDateValue(modeSegment.getStart().toDate()));
        values.put("end", SqlUtils.formatDateValue(modeSegment.getEnd().toDate()));
        values.put("type", modeSegment.getType().name());
        values.put("sync_status", syncStatus.name());

        return values;
    }

    /**
     * Reads the cursor's current row by column name into a new ModeSegment, reversing
     * asContentValues.
     */
    public static class ModeSegmentCursor extends AbstractCursorReader {

        public ModeSegmentCursor(Cursor cursor) {
            super(cursor);
        }

        public ModeSegment toModeSegment() {
            ModeSegment modeSegment = new ModeSegment();
            modeSegment.setId(getLong("_id"));
            modeSegment.setServerId(getString("server_id"));
            modeSegment.setModifiedTmstp(getTimestamp("modified_tmstp"));
            modeSegment.setUserDataId(getLong("user_data_id"));
            modeSegment.setStart(new DateTime(getDate("start")));
            modeSegment.setEnd(new DateTime(getDate("end")));
            modeSegment.setSource(getString("source"));
            modeSegment.setSourceId(getString("source_id"));
            // valueOf requires the stored text to match a Type constant exactly. Any other name
            // throws IllegalArgumentException.
            modeSegment.setType(ModeSegment.Type.valueOf(getString("type")));

            return modeSegment;
        }
    }
}
