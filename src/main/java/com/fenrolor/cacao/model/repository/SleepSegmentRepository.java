/*
 * Stores sleep segments through the app's content provider. Writes go synchronously through the
 * plain ContentResolver from the context. Reads go through a SqlBrite-wrapped resolver and return
 * Observables that re-run the query when the segment URI changes, debounced by 100 ms and mapped
 * row by row into SleepSegment objects by SleepSegmentCursor. Time-range queries compare the
 * stored start and end values with bounds formatted by the same SqlUtils.formatDateValue used when
 * writing.
 */
package com.fenrolor.cacao.model.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.SleepSegment;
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

public class SleepSegmentRepository implements SegmentRepository<SleepSegment> {

  private Context context;

  /**
   * Read methods use this wrapped resolver; writes bypass it.
   */
  private BriteContentResolver resolver;

  public static class SleepSegmentCursor extends AbstractCursorReader {



    public SleepSegmentCursor(Cursor cursor) {
      super(cursor);
    }

    /**
     * Reads each column by name from the cursor's current row; start and end are read as dates and
     * wrapped in Joda DateTime.
     */
    public SleepSegment toSleepSegment() {
      SleepSegment segment = new SleepSegment();
      segment.setId(getLong("_id"));
      segment.setServerId(getString("server_id"));
      segment.setModifiedTmstp(getTimestamp("modified_tmstp"));
      segment.setUserDataId(getLong("user_data_id"));
      segment.setStart(new DateTime(getDate("start")));
      segment.setEnd(new DateTime(getDate("end")));
      segment.setSource(getString("source"));
      segment.setSourceId(getString("source_id"));
      return segment;
    }
  }

  /**
   * Shared operator that runs each emitted query and turns every row into a SleepSegment, emitting
   * the whole list each time.
   */
  private static final Observable.Operator<List<SleepSegment>, SqlBrite.Query> MAP_TO_LIST =
      SqlBrite.Query.mapToList(cursor -> new SleepSegmentCursor(cursor).toSleepSegment());

  public SleepSegmentRepository(Scheduler scheduler, Context context,
      SqlBrite brite) {
    this.context = context;
    this.resolver = brite.wrapContentProvider(context.getContentResolver(), scheduler);
  }

  /**
   * server_id and modified_tmstp are only put when non-null, so an update leaves those columns
   * untouched for entities that lack them. start, end and syncStatus must be non-null, because
   * toDate() and name() are called on them.
   */
  private ContentValues asContentValues(SleepSegment o, CacaoContract.SyncStatus syncStatus) {
    ContentValues values = new ContentValues();
    if (o.getServerId() != null) {
      values.put("server_id", o.getServerId());
    }
    if (o.getModifiedTmstp() != null) {
      values.put("modified_tmstp", SqlUtils.formatTimestamp(o.getModifiedTmstp()));
    }
    values.put("user_data_id", o.getUserDataId());
    values.put("source", o.getSource());
    values.put("source_id", o.getSourceId());

    values.put("start", SqlUtils.formatDateValue(o.getStart().toDate()));
    values.put("end", SqlUtils.formatDateValue(o.getEnd().toDate()));
    values.put("sync_status", syncStatus.name());
    return values;
  }

  /**
   * Sets sync_status and modified_tmstp on every segment row belonging to userDataId and returns
   * how many rows changed.
   */
  public int bulkStatusUpdate(Long userDataId, CacaoContract.SyncStatus syncStatus, Timestamp timestamp) {
    return new UpdateBuilder()

        .putValue("sync_status", syncStatus)
        .putValue("modified_tmstp", timestamp)
        .where(Condition.equal("user_data_id", userDataId))
        .update(context.getContentResolver(), CacaoContract.SleepSegments.CONTENT_URI);
  }

  @Override
  public void delete(DateTime from, DateTime to) {
    String fromValue = SqlUtils.formatDateValue(from.toDate());
    String toValue = SqlUtils.formatDateValue(to.toDate());

    // Half-open range on start: a segment starting exactly at from is deleted, one starting
    // exactly at to is kept.
    String selection = "start>=?  AND start<?";
    QueryBuilder queryBuilder =
        QueryBuilder.builder()
            .uri(CacaoContract.SleepSegments.CONTENT_URI)
            .selection(selection)
            .selectionArgs(Arrays.asList(fromValue, toValue))
            .build();

    context.getContentResolver().
        delete(queryBuilder.uri(), queryBuilder.selection(), queryBuilder.selectionArgs());
  }

  @Override
  public Observable<List<SleepSegment>> get(DateTime from, DateTime to) {
    String fromValue = SqlUtils.formatDateValue(from.toDate());
    String toValue = SqlUtils.formatDateValue(to.toDate());

    String selection = "start>=?  AND start<?";
    QueryBuilder queryBuilder = QueryBuilder.builder()
        .uri(CacaoContract.SleepSegments.CONTENT_URI)
        .selection(selection)
        .selectionArgs(Arrays.asList(fromValue, toValue))
        .build();

    // Debounce waits for 100 ms without a new emission, so a burst of change notifications yields
    // one reload; the first result also waits out that quiet period.
    return resolver.createQuery(queryBuilder.uri(),
        null, queryBuilder.selection(), queryBuilder.selectionArgs(), queryBuilder.sortOrder(),
        false)
        .debounce(100, TimeUnit.MILLISECONDS)
        .lift(MAP_TO_LIST);
  }

  /**
   * Same as the two-argument getAll with no sync status filter.
   */
  public Observable<List<SleepSegment>> getAll(String userDataId) {
    return getAll(userDataId, null);
  }

  public Observable<List<SleepSegment>> getBetween(DateTime start, DateTime end) {
    String fromValue = SqlUtils.formatDateValue(start.toDate());
    String toValue = SqlUtils.formatDateValue(end.toDate());

    // Segments that start or end inside the range
    String selection = "( start>=?  AND start<=?) OR  ( end>=?  AND end<=? )";

    // Both bounds are inclusive here, unlike get and delete, and each bound is passed twice to
    // fill the four placeholders. A segment that begins before start and ends after end matches
    // neither clause.
    QueryBuilder queryBuilder = QueryBuilder.builder()
        .uri(CacaoContract.SleepSegments.CONTENT_URI)
        .selection(selection)
        .selectionArgs(Arrays.asList(fromValue, toValue, fromValue, toValue))
        .build();

    return resolver.createQuery(queryBuilder.uri(),
        null, queryBuilder.selection(), queryBuilder.selectionArgs(), queryBuilder.sortOrder(),
        false)
        .debounce(100, TimeUnit.MILLISECONDS)
        .lift(MAP_TO_LIST);
  }

  /**
   * Returns the row id that CacaoContract.getIdFromUri takes from the URI the provider gives back
   * for the new row.
   */
  public Long insert(SleepSegment entity, CacaoContract.SyncStatus syncStatus) {
    Uri uri = new InsertBuilder()
        .values(asContentValues(entity, syncStatus))
        .insert(context.getContentResolver(), CacaoContract.SleepSegments.CONTENT_URI);
    return CacaoContract.getIdFromUri(uri);
  }



  /**
   * Rewrites the columns from asContentValues on the row whose sleep_segment._id equals the entity
   * id; returns the number of rows changed.
   */
  public int update(SleepSegment entity, CacaoContract.SyncStatus syncStatus) {
    return new UpdateBuilder()
        .putValues(asContentValues(entity, syncStatus))
        .where(Condition.equalQualified("sleep_segment", "_id", entity.getId()))
        .update(context.getContentResolver(), CacaoContract.SleepSegments.CONTENT_URI);
  }

  public Observable<List<SleepSegment>> getAll(String rightLocalUserDataId,
      CacaoContract.SyncStatus syncStatus) {

    List<String> args = new ArrayList<>();
    String selection = "user_data_id" + "=?";
    args.add(rightLocalUserDataId);

    // With a status the selection becomes user_data_id=? AND sync_status=? with args
    // [rightLocalUserDataId, syncStatus.name()]; without one only the user filter applies.
    if (syncStatus != null) {
      String sel = "sync_status" + "=?";
      selection += " AND " + sel;
      args.add(syncStatus.name());
    }

    QueryBuilder queryBuilder = QueryBuilder.builder()
        .uri(CacaoContract.SleepSegments.CONTENT_URI)
        .selection(selection)
        .selectionArgs(args)
        .build();

    return resolver.createQuery(queryBuilder.uri(),
        null, queryBuilder.selection(), queryBuilder.selectionArgs(), queryBuilder.sortOrder(),
        false)
        .debounce(100, TimeUnit.MILLISECONDS)
        .lift(MAP_TO_LIST);
  }

  @Override
  public void insert(List<SleepSegment> entities, CacaoContract.SyncStatus syncStatus) {
    List<ContentValues> values = new LinkedList<>();
    // A null list is treated as empty, so bulkInsert receives a zero-length array.
    for (SleepSegment entity : ListUtils.nullToEmpty(entities)) {
      values.add(asContentValues(entity, syncStatus));
    }
    ContentValues[] contentValues = new ContentValues[values.size()];
    contentValues = values.toArray(contentValues);

    // Every entity gets the same syncStatus; the provider's inserted-row count is discarded.
    context.getContentResolver().bulkInsert(CacaoContract.SleepSegments.CONTENT_URI, contentValues);
  }
}
