/*
 * Reads and writes user timeline messages through the app's content provider. Reads are reactive
 * query specifications and writes are blocking content-resolver calls. The two static methods
 * return lambdas that build their query only when handed a SqliteAccess, so each subscription
 * builds its own query. The four-argument insert and update, which carry the owning user and leaf
 * timeline message ids, share asContentValues, so the stored column formats match what the range
 * query compares against. Deletion matches on the local _id only.
 */
package com.fenrolor.cacao.model.repository;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.UserTimelineMessage;
import com.fenrolor.cacao.model.cursor.UserTimelineMessageCursor;
import com.squareup.sqlbrite.SqlBrite;

import app.sqlbuilder.Condition;
import app.sqlbuilder.DeleteBuilder;
import app.sqlbuilder.InsertBuilder;
import app.sqlbuilder.SqlUtils;
import app.sqlbuilder.UpdateBuilder;

import query.QueryBuilder;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.LocalDate;

import rx.Scheduler;

public class UserTimelineMessageRepository extends RxSqliteRepository<UserTimelineMessage> {
  public UserTimelineMessageRepository(
      Scheduler scheduler,
      Context context,
      SqlBrite sqLiteDb) {
    super(context, sqLiteDb, scheduler);
  }

  /**
   * Looks up a single message by its server_id, not the local _id. When no row matches,
   * mapToOneOrDefault emits defaultValue, so subscribers get the default rather than no emission.
   */
  public static RxRepository.QuerySpecification<UserTimelineMessage, RxSqliteRepository.SqliteAccess> byIdOrDefault(
      String timelineMessageServerId, UserTimelineMessage defaultValue) {
    return db -> db.createQuery(
        QueryBuilder.newBuilder()
            .from(CacaoContract.UserTimelineMessageTable.CONTENT_URI)
            .where("server_id=?")
            .args(Collections.singletonList(timelineMessageServerId))
            .build()
    ).mapToOneOrDefault(
        UserTimelineMessageCursor::toUserTimelineMessage,
        defaultValue
    );
  }

  /**
   * Lists messages of one type whose from_timestamp falls in the given date range. It reads
   * through the with_leaf_timeline_message sub-path of the table URI rather than the base table
   * URI.
   */
  public static RxRepository.QuerySpecification<List<UserTimelineMessage>, RxSqliteRepository.SqliteAccess> withTypeForRange(
      UserTimelineMessage.LeafMessageType messageType,
      LocalDate fromTimestamp, LocalDate toTimestamp) {
    // Range is inclusive of the start date and exclusive of the end date.
    final String queryExpression = "message_type=? AND from_timestamp>=? AND from_timestamp<?";

    return db -> {
      // Argument order must match the three placeholders: type, then start, then end. The dates go
      // through the same SqlUtils.formatDateValue as asContentValues, so each bound value has the
      // format of the stored from_timestamp column. For example, a range from one day to the next
      // selects only messages starting on the first day.
      final List<String> queryArgs = Arrays.asList(
          messageType.name(),
          SqlUtils.formatDateValue(fromTimestamp.toDate()),
          SqlUtils.formatDateValue(toTimestamp.toDate()));

      final Uri resourceUri = CacaoContract.UserTimelineMessageTable.CONTENT_URI.buildUpon()
          .appendPath("with_leaf_timeline_message")
          .build();

      return db.createQuery(
          QueryBuilder.newBuilder()
              .from(resourceUri)
              .where(queryExpression)
              .args(queryArgs)
              .build()
      ).mapToList(UserTimelineMessageCursor::toUserTimelineMessage);
    };
  }

  /**
   * Removes the row whose _id equals the model's id and returns the count the resolver reports;
   * the server_id plays no part here.
   */
  @Override public int delete(UserTimelineMessage model) {
    return new DeleteBuilder()
        .where(Condition.equal("_id", model.getId()))
        .delete(context.getContentResolver(), CacaoContract.UserTimelineMessageTable.CONTENT_URI);
  }

  @Override
  public long insert(UserTimelineMessage model, CacaoContract.SyncStatus syncStatus) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public int update(UserTimelineMessage timelineMessage) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public int insert(Iterable<UserTimelineMessage> models, CacaoContract.SyncStatus syncStatus) {
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Overwrites every column from asContentValues on rows matching either the local _id or the
   * server_id, so a message known only by its server id is still updated. Both columns are
   * qualified with the user_timeline_message table name. Returns the number of rows changed.
   */
  public int update(
      UserTimelineMessage model, CacaoContract.SyncStatus syncStatus, long userId, long leafTimelineId) {

    final ContentValues values = asContentValues(model, syncStatus, userId, leafTimelineId);
    final Condition whereCondition = Condition.or(
        Condition.equalQualified("user_timeline_message", "_id", model.getId()),
        Condition.equalQualified("user_timeline_message", "server_id",
            model.getServerId()));
    return new UpdateBuilder()
        .putValues(values)
        .where(whereCondition)
        .update(context.getContentResolver(), CacaoContract.UserTimelineMessageTable.CONTENT_URI);
  }

  /**
   * Inserts one message tied to the given user and leaf timeline message. The new row id is
   * derived from the URI the resolver returns, through CacaoContract.getIdFromUri.
   */
  public long insert(
      UserTimelineMessage model, CacaoContract.SyncStatus syncStatus, long userId, long leafTimelineId) {

    final ContentValues values = asContentValues(model, syncStatus, userId, leafTimelineId);
    final InsertBuilder onConflictReplace = new InsertBuilder().values(values);
    final Uri resultUri = onConflictReplace
        .insert(context.getContentResolver(), CacaoContract.UserTimelineMessageTable.CONTENT_URI);

    return CacaoContract.getIdFromUri(resultUri);
  }

  /**
   * Builds the column map shared by insert and update. _id is never put, so update never changes
   * it. Enums are stored by name, which is the same form withTypeForRange binds for message_type.
   */
  private ContentValues asContentValues(
      UserTimelineMessage model, CacaoContract.SyncStatus syncStatus, long userId, long leafTimelineMessageId) {

    final ContentValues cv = new ContentValues();

    cv.put("sync_status", syncStatus.name());
    cv.put("server_id", model.getServerId());
    cv.put("from_timestamp", SqlUtils.formatDateValue(model.getFromTimestamp()));
    cv.put("to_timestamp", SqlUtils.formatDateValue(model.getToTimestamp()));
    cv.put("message_type", model.getMessageType().name());
    cv.put("tap_param", model.getTapParam());
    cv.put("url_1_param", model.getUrl1Param());
    cv.put("url_2_param", model.getUrl2Param());
    cv.put("url_3_param", model.getUrl3Param());
    cv.put("user_id", userId);
    cv.put("leaf_timeline_message_id", leafTimelineMessageId);

    return cv;
  }
}
