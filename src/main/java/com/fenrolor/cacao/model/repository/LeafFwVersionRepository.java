/*
 * Stores firmware version rows that link a leaf to a leaf firmware settings row and reads them
 * back, mostly through a with_leaf_fw_settings Uri. Queries are static specifications that build a
 * content Uri, let access.createQuery produce a sqlbrite observable and map rows through
 * LeafFwVersionCursor. Writes go through the ContentResolver of the inherited context, using one
 * of two asContentValues overloads that differ only in where leaf_id comes from.
 * updateAfterSyncToServer writes the server id, modified timestamp and sync status for a row
 * selected by its local _id.
 */
package com.fenrolor.cacao.model.repository;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.datasync.provider.CacaoContract.SyncStatus;
import com.fenrolor.cacao.model.LeafFwVersion;
import com.fenrolor.cacao.model.cursor.LeafFwVersionCursor;
import com.squareup.sqlbrite.SqlBrite;

import app.sqlbuilder.Condition;
import app.sqlbuilder.InsertBuilder;
import app.sqlbuilder.SqlUtils;
import app.sqlbuilder.UpdateBuilder;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import rx.Scheduler;

import query.QueryBuilder;

/**
 * The scheduler is the first argument here but is passed last to the superclass constructor.
 */
public class LeafFwVersionRepository extends RxSqliteRepository<LeafFwVersion> {
  public LeafFwVersionRepository(Scheduler scheduler, Context context, SqlBrite sqlBrite) {
    super(context, sqlBrite, scheduler);
  }

  /**
   * Reads the plain version table, without the settings Uri path, so rows come back in the
   * provider's order.
   */
  public static QuerySpecification<List<LeafFwVersion>, SqliteAccess> all() {
    return access -> access.createQuery(
        QueryBuilder.create().uri(CacaoContract.LeafFwVersionContract.CONTENT_URI).build()
    ).mapToList(cursor -> new LeafFwVersionCursor(cursor).toLeafFwVersion());
  }

  /**
   * The settings object and the leaf object must both be non-null, because their ids are read
   * directly; _id is left out so updates keep the row id.
   */
  private ContentValues asContentValues(LeafFwVersion leafFwVersion, SyncStatus syncStatus) {

    ContentValues contentValues = new ContentValues();
    contentValues.put("server_id", leafFwVersion.getServerId());
    contentValues.put("modified_tmstp", SqlUtils.formatTimestamp(
        leafFwVersion.getModifiedTmstp()));
    contentValues.put("sync_status", syncStatus.name());
    contentValues.put("leaf_fw_settings_id", leafFwVersion.getLeafFwSettings().getId());
    contentValues.put("leaf_id", leafFwVersion.getLeaf().getId());
    // update_tmstp is formatted with formatDateValue while modified_tmstp uses formatTimestamp.
    contentValues.put("update_tmstp",
        SqlUtils.formatDateValue(leafFwVersion.getUpdateTmstp()));

    return contentValues;
  }

  // add three param asContentValues for store LEAF id
  private ContentValues asContentValues(LeafFwVersion leafFwVersion, SyncStatus syncStatus, Long leafId) {
    // Takes leaf_id from the argument, so the LeafFwVersion needs no leaf object; a null leafId is
    // put as a null column value.
    ContentValues contentValues = new ContentValues();
    contentValues.put("server_id", leafFwVersion.getServerId());
    contentValues.put("modified_tmstp", SqlUtils.formatTimestamp(
        leafFwVersion.getModifiedTmstp()));
    contentValues.put("sync_status", syncStatus.name());
    contentValues.put("leaf_fw_settings_id", leafFwVersion.getLeafFwSettings().getId());
    contentValues.put("leaf_id", leafId);
    contentValues.put("update_tmstp",
        SqlUtils.formatDateValue(leafFwVersion.getUpdateTmstp()));
    return contentValues;
  }


  @Override
  public long insert(LeafFwVersion object, SyncStatus syncStatus) {
    // Uses the two-argument values, so the object must already hold a leaf and a settings object.
    return CacaoContract.parseId(
        new InsertBuilder()
            .values(asContentValues(object, syncStatus))
            .insert(
                context.getContentResolver(),
                CacaoContract.LeafFwVersionContract.CONTENT_URI)
    );
  }

  /**
   * Insert variant for callers that hold only the leaf's id rather than a leaf object.
   */
  public long insert(LeafFwVersion object, SyncStatus syncStatus, Long leafId) {
    return CacaoContract.parseId(
        new InsertBuilder()
            .values(asContentValues(object, syncStatus, leafId))
            .insert(
                context.getContentResolver(),
                CacaoContract.LeafFwVersionContract.CONTENT_URI)
    );
  }

  /**
   * Converts every object to values with the same sync status and writes them in one bulkInsert
   * call; the return is the count of rows bulkInsert reports inserted, and an empty iterable sends
   * an empty array.
   */
  @Override
  public int insert(Iterable<LeafFwVersion> objects, SyncStatus syncStatus) {
    List<ContentValues> contentValues = new LinkedList<>();
    for (LeafFwVersion object : objects) {
      contentValues.add(asContentValues(object, syncStatus));
    }
    ContentValues[] array = contentValues.toArray(new ContentValues[contentValues.size()]);
    return context.getContentResolver().bulkInsert(CacaoContract.LeafFwVersionContract.CONTENT_URI, array);
  }

  @Override
  public int update(LeafFwVersion object) {
    // The new modified time is set on the caller's object before the values are built from it.
    object.setModifiedTmstp(new Timestamp(System.currentTimeMillis()));
    // Matches rows by either local _id or server_id, qualified with leaf_fw_version, and always
    // stores PENDING_UPLOAD whatever the object's prior status.
    return new UpdateBuilder()
        .putValues(asContentValues(object, SyncStatus.PENDING_UPLOAD))
        .where(Condition.or(
            Condition.equalQualified("leaf_fw_version", "_id", object.getId()),
            Condition.equalQualified("leaf_fw_version", "server_id", object.getServerId())
        ))
        .update(context.getContentResolver(), CacaoContract.LeafFwVersionContract.CONTENT_URI);
  }

  @Override
  public int delete(LeafFwVersion object) {
    // Throws for every call, so version rows cannot be removed through this repository.
    throw new UnsupportedOperationException("Not implemented");
  }

  public static QuerySpecification<LeafFwVersion, SqliteAccess> byIdWithFwSettingsOrDefault(long id, LeafFwVersion _default) {
    return access -> {
      // Every query from here on uses the with_leaf_fw_settings path, and its selections name
      // leaf_fw_version columns with the table prefix.
      Uri uri = CacaoContract.LeafFwVersionContract.CONTENT_URI.buildUpon()
          .appendPath("with_leaf_fw_settings").build();

      // The id is bound as a string argument; no row emits _default.
      return access.createQuery(QueryBuilder.create().uri(uri)
          .selection("leaf_fw_version._id=?")
          .selectionArgs(Collections.singletonList(String.valueOf(id)))
          .build())
          .mapToOneOrDefault(
              cursor -> new LeafFwVersionCursor(cursor).toLeafFwVersion(),
              _default
          );
    };
  }

  /**
   * Filters on both id and sync status, so a row with the right id but a different status yields
   * _default; orderBy is passed straight through as the sort order.
   */
  public static QuerySpecification<LeafFwVersion, SqliteAccess> byIdWithSyncStatusWithFwSettings(long id, SyncStatus syncStatus,
                                                                                                 String orderBy, LeafFwVersion _default) {
    return access -> {

      Uri uri = CacaoContract.LeafFwVersionContract.CONTENT_URI.buildUpon()
          .appendPath("with_leaf_fw_settings")
          .build();

      return access.createQuery(QueryBuilder.create().uri(uri)
          .selection("leaf_fw_version._id=? AND leaf_fw_version.sync_status=?")
          .selectionArgs(Arrays.asList(String.valueOf(id), syncStatus.name()))
          .sortOrder(orderBy)
          .build())
          .mapToOneOrDefault(
              cursor -> new LeafFwVersionCursor(cursor).toLeafFwVersion(),
              _default);
    };
  }

  /**
   * Returns every version row recorded for one leaf, in provider order, or an empty list.
   */
  public static QuerySpecification<List<LeafFwVersion>, SqliteAccess> byLeafIdWithFwSettings(long leafId) {
    return access -> {

      Uri uri = CacaoContract.LeafFwVersionContract.CONTENT_URI.buildUpon()
          .appendPath("with_leaf_fw_settings").build();

      return access.createQuery(QueryBuilder.create().uri(uri)
          .selection("leaf_fw_version.leaf_id=?")
          .selectionArgs(Collections.singletonList(String.valueOf(leafId)))
          .build())
          .mapToList(
              cursor -> new LeafFwVersionCursor(cursor).toLeafFwVersion());
    };
  }

  /**
   * If there are no entities for such serverId, then default is returned instead.
   *
   * @param _default default value if there are no results
   */
  public static QuerySpecification<LeafFwVersion, SqliteAccess> byServerIdOrDefaultWithFwSettings(String serverId,
                                                                                                  LeafFwVersion _default) {
    // A single row is expected per server id, since mapToOneOrDefault fails when more than one row
    // matches.
    return access -> {

      Uri uri = CacaoContract.LeafFwVersionContract.CONTENT_URI.buildUpon()
          .appendPath("with_leaf_fw_settings").build();

      return access.createQuery(QueryBuilder.create().uri(uri)
          .selection("leaf_fw_version.server_id=?")
          .selectionArgs(Collections.singletonList(serverId))
          .build()).mapToOneOrDefault(
          cursor -> new LeafFwVersionCursor(cursor).toLeafFwVersion(),
          _default
      );
    };
  }

  /**
   * Unlike the single-result lookup above, this one returns a list, so several rows sharing a
   * server id and status are all returned.
   */
  public static QuerySpecification<List<LeafFwVersion>, SqliteAccess>
  byServerIdWithSyncStatusWithFwSettings(String serverId, SyncStatus syncStatus) {
    return access -> {

      Uri uri = CacaoContract.LeafFwVersionContract.CONTENT_URI.buildUpon()
          .appendPath("with_leaf_fw_settings")
          .build();

      return access.createQuery(QueryBuilder.create().uri(uri)
          .selection("leaf_fw_version.server_id=? AND leaf_fw_version.sync_status=?")
          .selectionArgs(Arrays.asList(serverId, syncStatus.name()))
          .build())
          .mapToList(
              cursor -> new LeafFwVersionCursor(cursor).toLeafFwVersion()
          );
    };
  }

  /**
   * Writes only the server id, modified timestamp and sync status, leaving the other columns as
   * they are.
   */
  public static UpdateSpecification<SqliteAccess> updateAfterSyncToServer(long id, String serverId,
                                                                          Timestamp modifiedTmstp, SyncStatus syncStatus) {
    return access -> {
      ContentResolver contentResolver = access.context().getContentResolver();
      // The where clause uses unqualified _id against the plain version Uri, so only the local row
      // with that id changes; server_id is not used to match.
      return new UpdateBuilder()
          .putValue("server_id", serverId)
          .putValue("modified_tmstp", modifiedTmstp)
          .putValue("sync_status", syncStatus)
          .where(Condition.equal("_id", id))
          .update(contentResolver, CacaoContract.LeafFwVersionContract.CONTENT_URI);
    };
  }
}
