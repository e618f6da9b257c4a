/*
 * Reads and writes daily goal rows (steps, activity, sleep and breathing minutes) through the
 * Goals content URI. Each query is a static QuerySpecification that, given an SqliteAccess, builds
 * a QueryBuilder query and maps every cursor row to a LeafGoal through LeafGoalCursor. The
 * OrDefault variants also pass the list through ListUtils.addIfEmpty with
 * LeafGoal.createDefault(). Writes build their values in asContentValues, which stamps a sync
 * status and user id onto the row. Deletes match the row id and may add a sync-status filter
 * through a URI query parameter.
 */
package com.fenrolor.cacao.model.repository;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.datasync.provider.CacaoContract.Goals;
import com.fenrolor.cacao.datasync.provider.CacaoContract.SyncStatus;
import com.fenrolor.cacao.model.LeafGoal;
import com.fenrolor.cacao.model.cursor.LeafGoalCursor;
import com.fenrolor.cacao.model.repository.RxRepository.DeleteSpecification;
import com.fenrolor.cacao.model.repository.RxRepository.QuerySpecification;
import com.fenrolor.cacao.model.repository.RxRepository.UpdateSpecification;
import com.fenrolor.cacao.model.repository.RxSqliteRepository.SqliteAccess;
import com.fenrolor.cacao.util.ListUtils;
import com.squareup.sqlbrite.SqlBrite;

import app.sqlbuilder.Condition;
import app.sqlbuilder.DeleteBuilder;
import app.sqlbuilder.InsertBuilder;
import app.sqlbuilder.SqlUtils;
import app.sqlbuilder.UpdateBuilder;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.List;

import org.joda.time.LocalDate;

import rx.Scheduler;

import query.QueryBuilder;

public class LeafGoalRepository extends RxSqliteRepository<LeafGoal> {
   /**
    * The superclass takes the scheduler last, so the arguments are reordered here.
    */
   public LeafGoalRepository(Scheduler scheduler, Context context, SqlBrite sqlBrite) {
      super(context, sqlBrite, scheduler);
   }

   /**
    * Emits every goal row, newest goal_date first; no user_id condition is added.
    */
   public static QuerySpecification<List<LeafGoal>, SqliteAccess> all() {
      return access -> access.createQuery(QueryBuilder.query().from(Goals.CONTENT_URI).orderBy("goal_date DESC").build())
            .mapToList(cursor -> new LeafGoalCursor(cursor).toLeafGoal());
   }

   public static QuerySpecification<List<LeafGoal>, SqliteAccess> allBeforeDate(LocalDate date) {
      // The bound is the day after date with a strict less-than, so goals dated on date itself are
      // included: for date June 10 the bound is June 11, and a goal on June 10 matches.
      return access -> access.createQuery(QueryBuilder.query().from(Goals.CONTENT_URI).where("goal_date<?").bindArgs(Collections.singletonList(SqlUtils.formatDateValue(date.plusDays(1).toDate()))).orderBy("goal_date DESC").build())
            .mapToList(cursor -> new LeafGoalCursor(cursor).toLeafGoal());
   }

   public static QuerySpecification<List<LeafGoal>, SqliteAccess> allBeforeDateOrDefault(LocalDate date) {
      // Same bound and order as allBeforeDate, so the only difference is the addIfEmpty step that
      // follows.
      return access -> access.createQuery(QueryBuilder.query().from(Goals.CONTENT_URI).where("goal_date<?").bindArgs(Collections.singletonList(SqlUtils.formatDateValue(date.plusDays(1).toDate()))).orderBy("goal_date DESC").build())
            .mapToList(cursor -> new LeafGoalCursor(cursor).toLeafGoal())
            .map(list -> ListUtils.addIfEmpty(list, LeafGoal.createDefault()));
   }

   public static QuerySpecification<List<LeafGoal>, SqliteAccess> allOrDefault() {
      return access -> access.createQuery(QueryBuilder.query().from(Goals.CONTENT_URI).orderBy("goal_date DESC").build())
            .mapToList(cursor -> new LeafGoalCursor(cursor).toLeafGoal())
            .map(list -> ListUtils.addIfEmpty(list, LeafGoal.createDefault()));
   }

   /**
    * Shared by insert and update. The sync status is stored as its enum name, and dates and
    * timestamps are formatted by SqlUtils. No _id is put, so the provider on insert, or the where
    * clause on update, decides which row is written.
    */
   private static ContentValues asContentValues(LeafGoal goal, SyncStatus status, long userId) {
      ContentValues values = new ContentValues();
      values.put("server_id", goal.getServerId());
      values.put("modified_tmstp", SqlUtils.formatTimestamp(goal.getModifiedTmstp()));
      values.put("sync_status", status.name());
      values.put("user_id", userId);
      values.put("goal_date", SqlUtils.formatDateValue(goal.getGoalDate()));
      values.put("steps", goal.getSteps());
      values.put("activity_minutes", goal.getActivityMinutes());
      values.put("sleep_minutes", goal.getSleepMinutes());
      values.put("breathing_minutes", goal.getBreathingMinutes());
      return values;
   }

   public static QuerySpecification<List<LeafGoal>, SqliteAccess> lastBeforeDateOrDefault(LocalDate date) {
      return access -> {
         String dayAfter = SqlUtils.formatDateValue(date.plusDays(1).toDate());
         // LIMIT 1 is written into the orderBy text, so at most one goal, the latest dated on or
         // before date, reaches the list before the default step.
         return access.createQuery(QueryBuilder.query().from(Goals.CONTENT_URI).where("goal_date<?").bindArgs(Collections.singletonList(dayAfter)).orderBy("goal_date DESC LIMIT 1").build())
               .mapToList(cursor -> new LeafGoalCursor(cursor).toLeafGoal())
               .map(list -> ListUtils.addIfEmpty(list, LeafGoal.createDefault()));
      };
   }

   public static QuerySpecification<List<LeafGoal>, SqliteAccess> onDate(LocalDate date) {
      return access -> {
         // The match is exact equality, so this formatLocalDate string must have the same form as
         // the goal_date values that asContentValues writes with formatDateValue; the list holds
         // zero or one goal.
         String day = SqlUtils.formatLocalDate(date);
         return access.createQuery(QueryBuilder.query().from(Goals.CONTENT_URI).where("goal_date=?").bindArgs(Collections.singletonList(day)).orderBy("goal_date DESC LIMIT 1").build())
               .mapToList(cursor -> new LeafGoalCursor(cursor).toLeafGoal());
      };
   }

   public static QuerySpecification<List<LeafGoal>, SqliteAccess> withSyncStatus(SyncStatus syncStatus) {
      // The status is compared by enum name, the same form asContentValues stores.
      return access -> access.createQuery(QueryBuilder.query().from(Goals.CONTENT_URI).where("sync_status=?").bindArgs(Collections.singletonList(syncStatus.name())).orderBy("goal_date DESC").build())
            .mapToList(cursor -> new LeafGoalCursor(cursor).toLeafGoal());
   }

   public static UpdateSpecification<SqliteAccess> withSyncStatusWithUserId(LeafGoal goal, SyncStatus withStatus, long userId) {
      return access -> {
         ContentResolver resolver = access.context().getContentResolver();
         // Rows are matched by goal_date and user_id, not _id, so any row for that user on that
         // date gets every column, the new sync status included.
         return new UpdateBuilder().putValues(asContentValues(goal, withStatus, userId)).where(Condition.equal("goal_date", SqlUtils.formatDateValue(goal.getGoalDate()))).where(Condition.equal("user_id", userId)).update(resolver, Goals.CONTENT_URI);
      };
   }

   public long insert(LeafGoal goal, SyncStatus status, long userId) {
      // The content URI returned by the insert is turned into a numeric row id by
      // CacaoContract.idFromUri.
      return CacaoContract.idFromUri(new InsertBuilder().values(asContentValues(goal, status, userId)).insert(this.context.getContentResolver(), Goals.CONTENT_URI));
   }

   public int update(LeafGoal goal, long userId) {
      // The new time is set on the caller's goal object before its values are built, so the caller
      // sees it too, and the row is written as PENDING_UPLOAD.
      goal.setModifiedTmstp(new Timestamp(System.currentTimeMillis()));
      return this.update(withSyncStatusWithUserId(goal, SyncStatus.PENDING_UPLOAD, userId));
   }

   @Override
   public int delete(LeafGoal goal) {
      // Passing null as the status builds the plain URI, so the row is deleted whatever its sync
      // status.
      return this.delete(withSyncStatus(goal, null));
   }

   public static DeleteSpecification<SqliteAccess> withSyncStatus(LeafGoal goal, @Nullable SyncStatus necessarySyncStatus) {
      return access -> {
         // When a sync status is given, the provider only deletes rows having that status
         Uri uri;
         if (necessarySyncStatus != null) {
            // The status goes into the URI under the key from SyncStatus.queryParamKeyValue rather
            // than into the where clause.
            uri = Goals.CONTENT_URI.buildUpon().appendQueryParameter(SyncStatus.queryParamKeyValue(), necessarySyncStatus.name()).build();
         } else {
            uri = Goals.CONTENT_URI;
         }

         ContentResolver resolver = access.context().getContentResolver();
         // Only the _id condition is in the where clause; the result is the row count that the
         // delete builder returns.
         return new DeleteBuilder().where(Condition.equal("_id", goal.getId())).delete(resolver, uri);
      };
   }
}
