/*
 * Stores timeline messages through the content provider at SerializedEntitiesContract.CONTENT_URI
 * and loads their localized descriptions alongside them. Static methods return query and update
 * specifications, lambdas over SqliteAccess that the base repository runs. queryWithLocalizations
 * runs a message query. For each message, it then runs a joined description query through the
 * description repository given at construction and sets the result on that message before
 * collecting the list. Writes cover only the message columns from asContentValues; description
 * rows are written by the description repository.
 */
package com.fenrolor.cacao.model.repository;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.LeafTimelineMessage;
import com.fenrolor.cacao.model.LeafTimelineMessageDescriptionI18n;
import com.fenrolor.cacao.model.cursor.LeafTimelineMessageCursor;
import com.fenrolor.cacao.util.ListUtils;
import com.squareup.sqlbrite.SqlBrite;

import app.sqlbuilder.Condition;
import app.sqlbuilder.DeleteBuilder;
import app.sqlbuilder.InsertBuilder;
import app.sqlbuilder.SqlUtils;
import app.sqlbuilder.UpdateBuilder;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Scheduler;

import query.QueryBuilder;

public class LeafTimelineMessageRepository extends RxSqliteRepository<LeafTimelineMessage> {

  /**
   * Used only to load descriptions in toLeafTimelineMessageWithLocalization; set once by the
   * constructor.
   */
  private LeafTimelineMessageDescriptionI18nRepository timelineMessageDescriptionI18nRepository;

  public LeafTimelineMessageRepository(Scheduler subscribeScheduler,
                                       LeafTimelineMessageDescriptionI18nRepository timelineMessageDescriptionI18nRepository,
                                       Context context, SqlBrite sqlBrite) {
    super(context, sqlBrite, subscribeScheduler);

    this.timelineMessageDescriptionI18nRepository = timelineMessageDescriptionI18nRepository;
  }

  /**
   * Emits the message whose server_id equals id, or defaultValue when none does; id is passed as
   * the selection argument unchanged.
   */
  public static RxRepository.QuerySpecification<LeafTimelineMessage, RxSqliteRepository.SqliteAccess> byIdOrDefault(final String id, final LeafTimelineMessage defaultValue) {
    return sqliteAccess -> sqliteAccess.createQuery(QueryBuilder.create().uri(CacaoContract.SerializedEntitiesContract.CONTENT_URI).selection("server_id=?").selectionArgs(Collections.singletonList(id)).build())
        .mapToOneOrDefault(cursor -> new LeafTimelineMessageCursor(cursor).toLeafTimelineMessage(), defaultValue);
  }

  /**
   * Emits all messages with the given server id as a list, empty when none match.
   */
  public static RxRepository.QuerySpecification<List<LeafTimelineMessage>, RxSqliteRepository.SqliteAccess> withServerId(final String serverId) {
    return sqliteAccess -> sqliteAccess.createQuery(QueryBuilder
                .create()
                .uri(CacaoContract.SerializedEntitiesContract.CONTENT_URI)
                .selection("server_id=?")
                .selectionArgs(Collections.singletonList(serverId))
                .build())
        .mapToList(cursor -> new LeafTimelineMessageCursor(cursor).toLeafTimelineMessage());
  }

  /**
   * Writes every column from asContentValues with the given status into rows matched by local id
   * or server id, and returns the changed row count. The resolver comes from the SqliteAccess
   * context, so the specification needs no repository instance.
   */
  public static RxRepository.UpdateSpecification<RxSqliteRepository.SqliteAccess> withSyncStatus(final LeafTimelineMessage notification, CacaoContract.SyncStatus status){
    return sqliteAccess -> {
      ContentResolver resolver = sqliteAccess.context().getContentResolver();

      // The row is matched either by its local id or by its server id
      Condition idCondition = Condition.equalQualified("leaf_timeline_message", "_id", notification.getId());
      Condition defLanguage = Condition.equalQualified("leaf_timeline_message", "server_id", notification.getServerId());
      return new UpdateBuilder()
              .putValues(asContentValues(notification, status))
              .where(Condition.or(idCondition, defLanguage))
              .update(resolver, CacaoContract.SerializedEntitiesContract.CONTENT_URI);
    };
  }

  /**
   * For each list the message query emits, splits it into messages, loads each message's
   * descriptions and gathers the results back into one list. An empty list comes out as an empty
   * list. toList emits only after every inner observable completes, which is why each description
   * query is cut off with first.
   */
  public Observable<List<LeafTimelineMessage>> queryWithLocalizations(RxRepository.QuerySpecification<List<LeafTimelineMessage>, RxSqliteRepository.SqliteAccess> query) {
    Observable<List<LeafTimelineMessage>> messages = query(query);
    return messages.flatMap(notificationWithIcons -> Observable.from(notificationWithIcons)
            .flatMap(message -> toLeafTimelineMessageWithLocalization(message)).toList());
  }

  private Observable<LeafTimelineMessage> toLeafTimelineMessageWithLocalization(LeafTimelineMessage message) {
    RxRepository.QuerySpecification<List<LeafTimelineMessageDescriptionI18n>, RxSqliteRepository.SqliteAccess> i18nQuery =
            LeafTimelineMessageDescriptionI18nRepository.byLeafTimelineMessageIdWithLeafTimelineMessage(message.getId());
    // The message passed in is mutated with setI18nDescriptions and then emitted itself, so anyone
    // holding it sees the descriptions too. first keeps only the first description list so this
    // inner observable completes; otherwise the toList in queryWithLocalizations would keep
    // waiting.
    return timelineMessageDescriptionI18nRepository.query(i18nQuery)
            .doOnNext(descriptions -> message.setI18nDescriptions(descriptions))
            .map(descriptions -> message)
            .first();
  }

  @Override
  public long insert(LeafTimelineMessage model, CacaoContract.SyncStatus syncStatus) {

    ContentValues content = asContentValues(model, syncStatus);

    Uri insertUri = CacaoContract.SerializedEntitiesContract.CONTENT_URI;

    Uri resultUri = new InsertBuilder().values(content).insert(context.getContentResolver(), insertUri);

    return CacaoContract.idFromUri(resultUri);
  }

  /**
   * Always throws; updates go through the withSyncStatus specification.
   */
  @Override
  public int update(LeafTimelineMessage model) {
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Builds one ContentValues per model in iteration order and inserts them all in one bulkInsert
   * call, returning the count the provider reports.
   */
  @Override
  public int insert(Iterable<LeafTimelineMessage> models, CacaoContract.SyncStatus syncStatus) {
    List<ContentValues> buffers = new LinkedList<>();
    for (LeafTimelineMessage model : ListUtils.nullToEmpty(models)) {
      buffers.add(asContentValues(model, syncStatus));
    }

    ContentValues[] values = buffers.toArray(new ContentValues[buffers.size()]);
    return context.getContentResolver().bulkInsert(CacaoContract.SerializedEntitiesContract.CONTENT_URI, values);
  }

  /**
   * Deletes by local _id only and returns the number of rows removed.
   */
  @Override
  public int delete(LeafTimelineMessage model) {
    return new DeleteBuilder()
            .where(Condition.equal(BaseColumns._ID, model.getId()))
            .delete(context.getContentResolver(), CacaoContract.SerializedEntitiesContract.CONTENT_URI);
  }

  /**
   * Maps only the message's own columns. _id is left out so the provider assigns it on insert, and
   * the localized descriptions are not included.
   */
  public static ContentValues asContentValues(LeafTimelineMessage value, CacaoContract.SyncStatus syncStatus) {
    ContentValues values = new ContentValues();

    values.put("server_id", value.getServerId());
    values.put("modified_tmstp", SqlUtils.formatTimestamp(value.getModifiedTmstp()));
    values.put("sync_status", syncStatus.name());

    values.put("background_color", value.getBackgroundColor());
    values.put("btn_1_url", value.getBtn1Url());
    values.put("btn_2_url", value.getBtn2Url());
    values.put("btn_3_url", value.getBtn3Url());
    values.put("header_image_server_url", value.getHeaderImageServerUrl());
    values.put("icon_server_url", value.getIconServerUrl());
    values.put("style", value.getStyle());
    values.put("tap_url", value.getTapUrl());
    values.put("timeline_sort_priority", value.getTimelineSortPriority());

    return values;
  }
}
