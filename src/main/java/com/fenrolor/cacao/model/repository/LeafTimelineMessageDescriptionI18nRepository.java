/*
 * Reads and writes the localized texts of a timeline message (title, description, three button
 * labels and locale) through the content provider at the description table URI. The static methods
 * return query specifications, lambdas over SqliteAccess that the base repository runs, and each
 * one maps cursor rows through LeafTimelineMessageDescriptionI18nCursor. Writes build
 * ContentValues with asContentValues and send them through the context's ContentResolver using the
 * sqlbuilder builders. The overridden two-argument insert and one-argument update throw, so
 * callers must use the overloads that take the owning message's local id, which asContentValues
 * stores as leaf_timeline_message_id.
 */
package com.fenrolor.cacao.model.repository;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.LeafTimelineMessageDescriptionI18n;
import com.fenrolor.cacao.model.cursor.LeafTimelineMessageDescriptionI18nCursor;
import com.squareup.sqlbrite.SqlBrite;

import app.sqlbuilder.Condition;
import app.sqlbuilder.DeleteBuilder;
import app.sqlbuilder.InsertBuilder;
import app.sqlbuilder.SqlUtils;
import app.sqlbuilder.UpdateBuilder;

import java.util.Collections;
import java.util.List;

import rx.Scheduler;

import query.QueryBuilder;

public class LeafTimelineMessageDescriptionI18nRepository extends RxSqliteRepository<LeafTimelineMessageDescriptionI18n> {

  public LeafTimelineMessageDescriptionI18nRepository(Scheduler subscribeScheduler, Context context, SqlBrite sqlBrite) {
    super(context, sqlBrite, subscribeScheduler);
  }

  /**
   * Emits the description whose server_id equals serverId, or defaultValue when no row matches.
   * String.valueOf turns a null serverId into the text "null", so the selection then compares
   * against that text rather than testing for SQL NULL.
   */
  public static RxRepository.QuerySpecification<LeafTimelineMessageDescriptionI18n, RxSqliteRepository.SqliteAccess> byIdOrDefault(final String serverId, final LeafTimelineMessageDescriptionI18n defaultValue) {

    return sqliteAccess -> sqliteAccess.createQuery(QueryBuilder.create().uri(CacaoContract.LeafTimelineMessageDescriptionI18nTable.CONTENT_URI).selection("server_id=?").selectionArgs(Collections.singletonList(String.valueOf(serverId))).build())
        .mapToOneOrDefault(cursor -> new LeafTimelineMessageDescriptionI18nCursor(cursor).toLeafTimelineMessageDescriptionI18n(), defaultValue);

  }

  /**
   * Emits every description row whose leaf_timeline_message_id equals the given local message id;
   * an id with no rows gives an empty list.
   */
  public static RxRepository.QuerySpecification<List<LeafTimelineMessageDescriptionI18n>, RxSqliteRepository.SqliteAccess> byLeafTimelineMessageId(final long leafTimelineMessageId) {

    return sqliteAccess -> sqliteAccess.createQuery(QueryBuilder.create().uri(CacaoContract.LeafTimelineMessageDescriptionI18nTable.CONTENT_URI).selection("leaf_timeline_message_id=?").selectionArgs(Collections.singletonList(String.valueOf(leafTimelineMessageId))).build())
        .mapToList(cursor -> new LeafTimelineMessageDescriptionI18nCursor(cursor).toLeafTimelineMessageDescriptionI18n());
  }

  public static RxRepository.QuerySpecification<List<LeafTimelineMessageDescriptionI18n>, RxSqliteRepository.SqliteAccess> byLeafTimelineMessageIdWithLeafTimelineMessage(final long leafTimelineMessageId) {

    return sqliteAccess -> {

      // The selection is qualified with this table name so that, in the joined view, it names the
      // description table's leaf_timeline_message_id column.
      final String tableName = "leaf_timeline_message_descriptioni18n";
      final String column = "leaf_timeline_message_id";

      // Joined view of the descriptions together with their timeline message
      Uri leafTimelineMessageI18nUri = CacaoContract.LeafTimelineMessageDescriptionI18nTable.CONTENT_URI
              .buildUpon()
              .appendPath("with_leaf_timeline_message")
              .build();

      return sqliteAccess.createQuery(QueryBuilder.create().uri(leafTimelineMessageI18nUri).selection(tableName + "." + column + "=?").selectionArgs(Collections.singletonList(String.valueOf(leafTimelineMessageId))).build())
          .mapToList(cursor -> new LeafTimelineMessageDescriptionI18nCursor(cursor).toLeafTimelineMessageDescriptionI18n());
    };
  }

  /**
   * Always throws; use the overload that also takes the owning message id.
   */
  @Override
  public long insert(LeafTimelineMessageDescriptionI18n model, CacaoContract.SyncStatus syncStatus) {
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Inserts one row and returns the local id that CacaoContract.idFromUri takes from the URI the
   * content provider returns for the new row.
   */
  public long insert(LeafTimelineMessageDescriptionI18n model, CacaoContract.SyncStatus syncStatus, long leafTimelineMessageId) {

    ContentValues content = asContentValues(model, syncStatus, leafTimelineMessageId);

    Uri insertUri = CacaoContract.LeafTimelineMessageDescriptionI18nTable.CONTENT_URI;
    Uri resultUri = new InsertBuilder().values(content).insert(context.getContentResolver(), insertUri);

    return CacaoContract.idFromUri(resultUri);
  }

  @Override
  public int update(LeafTimelineMessageDescriptionI18n model) {
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Overwrites every mapped column, including sync_status and the message link, in rows matched by
   * the OR condition below, and returns the changed row count. A model with an unset local id can
   * still match by server id, and if its local id and server id point at two different rows, both
   * are overwritten.
   */
  public int update(LeafTimelineMessageDescriptionI18n model, CacaoContract.SyncStatus syncStatus, long leafTimelineMessageId) {

    ContentValues content = asContentValues(model, syncStatus, leafTimelineMessageId);

    // The row is matched either by its local id or by its server id
    Condition idCondition = Condition.equalQualified("leaf_timeline_message_descriptioni18n", BaseColumns._ID, model.getId());
    Condition defLanguage = Condition.equalQualified("leaf_timeline_message_descriptioni18n",
        "server_id", model.getServerId());

    return new UpdateBuilder().putValues(content).where(Condition.or(idCondition, defLanguage)).update(context.getContentResolver(), CacaoContract.LeafTimelineMessageDescriptionI18nTable.CONTENT_URI);
  }

  /**
   * Always throws; rows are inserted one at a time through the overload that takes the message id.
   */
  @Override
  public int insert(Iterable<LeafTimelineMessageDescriptionI18n> model, CacaoContract.SyncStatus syncStatus) {
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Deletes by local _id only and ignores the server id; returns the number of rows removed, 0
   * when the id matches nothing.
   */
  @Override
  public int delete(LeafTimelineMessageDescriptionI18n model) {
    return new DeleteBuilder()
        .where(Condition.equal(BaseColumns._ID, model.getId()))
        .delete(context.getContentResolver(), CacaoContract.LeafTimelineMessageDescriptionI18nTable.CONTENT_URI);
  }

  /**
   * Maps the model onto column names. _id is left out, so inserts get a provider-assigned id and
   * updates leave the existing id alone. The sync status is stored by its enum name and the
   * modified time in the form SqlUtils.formatTimestamp produces.
   */
  public static ContentValues asContentValues(LeafTimelineMessageDescriptionI18n value, CacaoContract.SyncStatus status, long leafTimelineMessageId) {
    ContentValues values = new ContentValues();

    values.put("sync_status", status.name());
    values.put("server_id", value.getServerId());
    values.put("modified_tmstp", SqlUtils.formatTimestamp(value.getModifiedTmstp()));
    values.put("btn_1_text", value.getBtn1Text());
    values.put("btn_2_text", value.getBtn2Text());
    values.put("btn_3_text", value.getBtn3Text());
    values.put("description", value.getDescription());
    values.put("locale", value.getLocale());
    values.put("title", value.getTitle());
    values.put("leaf_timeline_message_id", leafTimelineMessageId);
    return values;
  }

}
