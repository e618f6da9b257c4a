/*
 * Reads and writes leaf timers, each row tied to a leaf through leaf_id. Reads go through a
 * with_leaf URI that joins timers with their leaf, while writes go to the plain timer table URI.
 * insertOrUpdate reads the leaf's timers once and then either inserts a new timer or overwrites
 * the existing ones. In the update case it stamps the model's modified time first and marks the
 * rows PENDING_UPLOAD.
 */
package com.fenrolor.cacao.model.repository;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.LeafTimer;
import com.fenrolor.cacao.model.cursor.LeafTimerCursor;
import com.squareup.sqlbrite.SqlBrite;

import app.sqlbuilder.Condition;
import app.sqlbuilder.InsertBuilder;
import app.sqlbuilder.SqlUtils;
import app.sqlbuilder.UpdateBuilder;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Scheduler;

import query.QueryBuilder;

public class LeafTimerRepository extends RxSqliteRepository<LeafTimer> {

  public LeafTimerRepository(Scheduler subscribeScheduler, Context context, SqlBrite sqlBrite) {
    super(context, sqlBrite, subscribeScheduler);
  }

  /**
   * Emits every timer joined with its leaf, with no filter and no sort order.
   */
  public static RxRepository.QuerySpecification<List<LeafTimer>, RxSqliteRepository.SqliteAccess> all() {
    return sqliteAccess -> sqliteAccess.createQuery(QueryBuilder
                .create()
                .uri(leafTimerWithLeaf())
                .build())
        .mapToList(cursor -> new LeafTimerCursor(cursor).toLeafTimer());
  }

  /**
   * Maps the model onto timer columns. _id is left out, so inserts get a provider-assigned id and
   * updates keep the existing one. The leaf link comes from leafId, not from the model.
   */
  private static ContentValues asContentValues(LeafTimer value, CacaoContract.SyncStatus status, long leafId) {
    ContentValues values = new ContentValues();
    values.put("server_id", value.getServerId());
    values.put("modified_tmstp", SqlUtils.formatTimestamp(value.getModifiedTmstp()));

    values.put("active", value.isActive());
    values.put("label", value.getLabel());
    values.put("time_offset_in_secs", value.getTimeOffsetInSecs());
    values.put("vibration_pattern", value.getVibrationPattern());
    values.put("repeat_enabled", value.isRepeatEnabled());
    values.put("count_down_minutes", value.getCountDownMinutes());

    values.put("sync_status", status.name());

    values.put("leaf_id", leafId);

    return values;
  }

  // Timers joined with their leaf
  private static Uri leafTimerWithLeaf() {
    return CacaoContract.LeafTimerTable.CONTENT_URI
            .buildUpon()
            .appendPath("with_leaf").build();
  }

  /**
   * Emits the timers of one leaf, or an empty list when it has none; insertOrUpdate relies on that
   * empty case to choose an insert.
   */
  public static RxRepository.QuerySpecification<List<LeafTimer>, RxSqliteRepository.SqliteAccess> withLeafId(final long leafId) {
    return sqliteAccess -> sqliteAccess.createQuery(QueryBuilder
                .create()
                .uri(leafTimerWithLeaf())
                .selection("leaf_id=?")
                .selectionArgs(Collections.singletonList(String.valueOf(leafId)))
                .build())
        .mapToList(cursor -> new LeafTimerCursor(cursor).toLeafTimer());
  }

  public static RxRepository.QuerySpecification<List<LeafTimer>, RxSqliteRepository.SqliteAccess> withSyncStatus(
          CacaoContract.SyncStatus syncStatus, String sortOrder) {
    // The filter is qualified with leaf_timer so it reads the timer's own sync status within the
    // joined view; sortOrder is passed through as given.
    return sqliteAccess -> sqliteAccess.createQuery(QueryBuilder.create()
                .uri(leafTimerWithLeaf())
                .selection("leaf_timer.sync_status=?")
                .selectionArgs(Collections.singletonList(syncStatus.name()))
                .sortOrder(sortOrder)
                .build())
        .mapToList(cursor -> new LeafTimerCursor(cursor).toLeafTimer());
  }

  /**
   * Matches on leaf_id alone, so every timer of that leaf gets the same values; the model's own id
   * and server id are not used to pick rows.
   */
  public static RxRepository.UpdateSpecification<RxSqliteRepository.SqliteAccess> withSyncStatusWithLeafId(final LeafTimer model,
                                                                           final CacaoContract.SyncStatus status,
                                                                           final long leafId) {
    return sqliteAccess -> {
      ContentResolver resolver = sqliteAccess.context().getContentResolver();

      return new UpdateBuilder()
              .putValues(asContentValues(model, status, leafId))
              .where(Condition
                      .equal("leaf_id", leafId))
              .update(resolver, CacaoContract.LeafTimerTable.CONTENT_URI);
    };
  }

  /**
   * Inserts one timer for leafId and returns the local id that CacaoContract.idFromUri takes from
   * the provider's result URI.
   */
  public long insert(LeafTimer model, CacaoContract.SyncStatus syncStatus, long leafId) {

    ContentValues content = asContentValues(model, syncStatus, leafId);

    Uri insertUri = CacaoContract.LeafTimerTable.CONTENT_URI;
    Uri resultUri = new InsertBuilder().values(content).insert(context.getContentResolver(), insertUri);

    return CacaoContract.idFromUri(resultUri);
  }

  // Updates the leaf's existing timer, or inserts one when the leaf has none yet
  public Observable<Long> insertOrUpdate(final LeafTimer timer, final CacaoContract.SyncStatus status, final long leafId) {
    // first takes a single snapshot, so the map below, and with it the insert or update, runs once
    // per subscription even if the query emits again.
    return query(withLeafId(leafId))
            .first()
            .map(leafTimers -> {
              // On insert, the new row's local id is returned. On update, the id of the matched
              // row is returned.
              if (leafTimers.isEmpty()) {
                return insert(timer, status, leafId);
              } else {
                update(timer, leafId);
                // The id of the first listed timer is returned, even though the update touched
                // every timer of the leaf.
                return leafTimers.get(0).getId();
              }
            });
  }

  /**
   * Mutates timer by stamping the current time as its modified time. It always marks
   * the row PENDING_UPLOAD and returns the changed row count.
   */
  public int update(LeafTimer timer, long leafId) {
    timer.setModifiedTmstp(new Timestamp(System.currentTimeMillis()));
    return update(withSyncStatusWithLeafId(timer, CacaoContract.SyncStatus.PENDING_UPLOAD, leafId));
  }
}
