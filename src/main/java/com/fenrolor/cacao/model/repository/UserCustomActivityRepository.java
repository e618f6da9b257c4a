/*
 * Reads and writes user custom activity rows through the content provider. Each query is a
 * QuerySpecification lambda that runs against a SqliteAccess and turns cursor rows into
 * UserCustomActivity objects through UserCustomActivityCursor. Most reads use the table's
 * with_custom_activity path. get and query then wait on
 * CustomActivityRepository.toCustomActivityWithLocalization for each loaded item's custom activity
 * before re-emitting that item. Writes need the logged-in user id and the custom activity id, so
 * the insert and update overloads that take them are the working ones. Updates stamp the modified
 * time and mark the row PENDING_UPLOAD.
 */
package com.fenrolor.cacao.model.repository;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.UserCustomActivity;
import com.fenrolor.cacao.model.cursor.UserCustomActivityCursor;
import com.squareup.sqlbrite.SqlBrite;

import app.sqlbuilder.Condition;
import app.sqlbuilder.DeleteBuilder;
import app.sqlbuilder.InsertBuilder;
import app.sqlbuilder.SqlUtils;
import app.sqlbuilder.UpdateBuilder;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.LocalDate;

import rx.Observable;
import rx.Scheduler;

import query.QueryBuilder;

public class UserCustomActivityRepository extends RxSqliteRepository<UserCustomActivity> {

    /**
     * Read only by getCustomActivity, which resolves each loaded item's custom activity before get
     * and query emit it.
     */
    private CustomActivityRepository customActivityRepository;

    public UserCustomActivityRepository(Scheduler scheduler, CustomActivityRepository customActivityRepository, Context context, SqlBrite sqlBrite) {
        super(context, sqlBrite, scheduler);
        this.customActivityRepository = customActivityRepository;
    }

    /**
     * Shared by insert and the update specification. Dates and the timestamp become text through
     * SqlUtils, and the sync status is stored as the enum constant's name. _id is not put, so an
     * insert takes its id from the Uri the insert returns, and an update finds its rows through
     * its where clause.
     */
    private static ContentValues asContentValues(UserCustomActivity userCustomActivity, CacaoContract.SyncStatus syncStatus, long logedInUser, long customActivityId){
        ContentValues values = new ContentValues();
        values.put("server_id", userCustomActivity.getServerId());
        values.put("modified_tmstp", SqlUtils.formatTimestamp(userCustomActivity.getModifiedTmstp()));
        values.put("sync_status", syncStatus.name());
        values.put("user_id", logedInUser);
        values.put("custom_activity_id", customActivityId);
        values.put("start_date", SqlUtils.formatDateValue(userCustomActivity.getStartDate()));
        values.put("end_date", SqlUtils.formatDateValue(userCustomActivity.getEndDate()));
        return values;
    }

    /**
     * Only the server id goes into the where clause. The sync status is added to the URI as a
     * query parameter, so how it narrows the rows is left to the content provider.
     */
    public static QuerySpecification<List<UserCustomActivity>, SqliteAccess> byServerIdWithSyncStatus(final String serverId, final CacaoContract.SyncStatus syncStatus){
        return sqliteAccess -> {
            final Uri uri = CacaoContract.UserCustomActivityTable.CONTENT_URI
                    .buildUpon()
                    .appendPath("with_custom_activity")
                    .appendQueryParameter(CacaoContract.SyncStatus.queryParamKeyValue(), syncStatus.name()).build();
            return sqliteAccess.createQuery(QueryBuilder.create()
                    .from(uri)
                    .where("user_custom_activity.server_id=?")
                    .whereArgs(Collections.singletonList(serverId))
                    .build())
                    .mapToList(cursor1 -> new UserCustomActivityCursor(cursor1).toUserCustomActivity());
        };
    }

    /**
     * Matches on _id against the plain table URI with no sync status parameter, and returns
     * whatever count DeleteBuilder.delete gives back.
     */
    public static DeleteSpecification<SqliteAccess> deleteWithId(final long id){
        return access -> {
            ContentResolver contentResolver = access.context().getContentResolver();
            return new DeleteBuilder().where(Condition.equal("_id", id)).delete(contentResolver, CacaoContract.UserCustomActivityTable.CONTENT_URI);
        };
    }

    /**
     * Sets the include-deleted URI parameter to "true", then keeps only rows whose deleted column
     * is 1 and whose sync_status equals the given name. The 1 is passed as the string "1" because
     * every where argument here is a string. sortOrder is handed to orderBy as given.
     */
    public static QuerySpecification<List<UserCustomActivity>, SqliteAccess> deletedWithSyncStatus(final CacaoContract.SyncStatus syncStatus, String sortOrder){
        return access -> {
            final Uri uri = CacaoContract.UserCustomActivityTable.CONTENT_URI.buildUpon()
                    .appendPath("with_custom_activity")
                    .appendQueryParameter(CacaoContract.UriQueryParam.INCLUDE_DELETED.getKey(), "true")
                    .build();
            final String selection = "user_custom_activity.sync_status=? AND user_custom_activity.deleted=?";
            return access.createQuery(QueryBuilder.create()
                    .from(uri)
                    .where(selection)
                    .whereArgs(Arrays.asList(syncStatus.name(), String.valueOf(1)))
                    .orderBy(sortOrder)
                    .build())
                    .mapToList(cursor1 -> new UserCustomActivityCursor(cursor1).toUserCustomActivity());
        };
    }

    /**
     * Maps each emission of the localization observable back to the same UserCustomActivity
     * instance and drops the custom activity it produced. The caller therefore gets the original
     * object once per inner emission.
     */
    @NonNull
    private Observable<UserCustomActivity> getCustomActivity(UserCustomActivity userCustomActivity) {
        return customActivityRepository.toCustomActivityWithLocalization(userCustomActivity.getCustomActivity())
                .map(customActivity -> userCustomActivity);
    }

    /**
     * An item matches when its start date, or its end date, is on or after from and before to. The
     * to bound is exclusive for both columns. Both bounds go through the same formatDateValue that
     * asContentValues uses, so they are compared with values written the same way.
     */
    public static QuerySpecification<List<UserCustomActivity>, SqliteAccess> inRange(final LocalDate from, final LocalDate to){
        return access -> {
            final String fromS = SqlUtils.formatDateValue(from.toDate());
            final String toS = SqlUtils.formatDateValue(to.toDate());
            final Uri uri = CacaoContract.UserCustomActivityTable.CONTENT_URI
                    .buildUpon()
                    .appendPath("with_custom_activity")
                    .build();
            return access.createQuery(QueryBuilder.create()
                    .from(uri)
                    .where("(user_custom_activity.start_date>=? AND user_custom_activity.start_date<?) OR "
                            + "(user_custom_activity.end_date>=? AND user_custom_activity.end_date<?)"
                    )
                    .whereArgs(Arrays.asList(fromS, toS, fromS, toS))
                    .build())
                    .mapToList(cursor1 -> new UserCustomActivityCursor(cursor1).toUserCustomActivity());
        };
    }

    /**
     * Returns a list even though it looks up a single id. mapToList emits an empty list when no
     * row matches.
     */
    public static QuerySpecification<List<UserCustomActivity>, SqliteAccess> withId(final long id){
        return access -> {
            final Uri uri = CacaoContract.UserCustomActivityTable.CONTENT_URI.buildUpon().appendPath("with_custom_activity").build();
            return access.createQuery(QueryBuilder.create()
                    .from(uri)
                    .where("user_custom_activity._id=?")
                    .whereArgs(Collections.singletonList(String.valueOf(id)))
                    .build())
                    .mapToList(cursor1 -> new UserCustomActivityCursor(cursor1).toUserCustomActivity());
        };
    }

    /**
     * Uses the same join path as withId but matches on server_id. It sets no sync status
     * parameter, unlike byServerIdWithSyncStatus.
     */
    public static QuerySpecification<List<UserCustomActivity>, SqliteAccess> withServerId(final String serverId){
        return access -> {
            final Uri uri = CacaoContract.UserCustomActivityTable.CONTENT_URI.buildUpon().appendPath("with_custom_activity").build();
            return access.createQuery(QueryBuilder.create()
                    .from(uri)
                    .where("user_custom_activity.server_id=?")
                    .whereArgs(Collections.singletonList(serverId))
                    .build())
                    .mapToList(cursor1 -> new UserCustomActivityCursor(cursor1).toUserCustomActivity());
        };
    }

    /**
     * sortOrder is passed to orderBy unchanged. Only the sync_status column is filtered.
     */
    public static QuerySpecification<List<UserCustomActivity>, SqliteAccess> withSyncStatus(final CacaoContract.SyncStatus syncStatus, String sortOrder){
        return access -> {
            final Uri uri = CacaoContract.UserCustomActivityTable.CONTENT_URI.buildUpon().appendPath("with_custom_activity").build();
            return access.createQuery(QueryBuilder.create()
                    .from(uri)
                    .where("user_custom_activity.sync_status=?")
                    .whereArgs(Collections.singletonList(syncStatus.name()))
                    .orderBy(sortOrder)
                    .build())
                    .mapToList(cursor1 -> new UserCustomActivityCursor(cursor1).toUserCustomActivity());
        };
    }

    /**
     * Rewrites every column from asContentValues on rows that match either the item's local _id or
     * its server_id, so a row is found when only one of the two ids matches. Both conditions are
     * qualified with the user_custom_activity table name.
     */
    public static UpdateSpecification<SqliteAccess> withSyncStatusWithUserIdWithCustomActivityId(final UserCustomActivity userCustomActivity, final CacaoContract.SyncStatus syncStatus, long logedInUserId, long customActivityId){
        return access -> {
            ContentResolver contentResolver = access.context().getContentResolver();
            return new UpdateBuilder()
                    .putValues(asContentValues(userCustomActivity, syncStatus, logedInUserId, customActivityId))
                    .where(Condition.or(Condition.equalQualified("user_custom_activity", "_id", userCustomActivity.getId()), Condition.equalQualified("user_custom_activity", "server_id", userCustomActivity.getServerId())))
                    .update(contentResolver, CacaoContract.UserCustomActivityTable.CONTENT_URI);
        };
    }

    /**
     * Each item from the base get passes through getCustomActivity before it reaches the
     * subscriber.
     */
    @Override
    public Observable<UserCustomActivity> get(QuerySpecification<UserCustomActivity, SqliteAccess> specification) {
        return super.get(specification).flatMap(this::getCustomActivity);
    }

    /**
     * Splits each emitted list into items and runs each item through getCustomActivity. toList
     * then collects them back into one list, which emits only after every inner observable
     * completes. Because flatMap merges the items, their order in the list may differ from the
     * query's order. An empty query result yields an empty list.
     */
    @Override
    public Observable<List<UserCustomActivity>> query(QuerySpecification<List<UserCustomActivity>, SqliteAccess> specification) {
        return super.query(specification).flatMap(userCustomActivities -> Observable.from(userCustomActivities)
                .flatMap(this::getCustomActivity)
                .toList());
    }

    /**
     * Deletes by _id. When syncStatus is non-null, its name is appended to the URI as the sync
     * status query parameter. When it is null, the bare table URI is used, which is how
     * delete(UserCustomActivity) calls it.
     */
    public static DeleteSpecification<SqliteAccess> withSyncStatus(final UserCustomActivity userCustomActivity, @Nullable final CacaoContract.SyncStatus syncStatus) {
        return access -> {
            Uri uri = CacaoContract.UserCustomActivityTable.CONTENT_URI;
            if (syncStatus != null) {
                uri = uri.buildUpon().appendQueryParameter(CacaoContract.SyncStatus.queryParamKeyValue(), syncStatus.name()).build();
            }
            ContentResolver contentResolver = access.context().getContentResolver();
            return new DeleteBuilder()
                    .where(Condition.equal("_id", userCustomActivity.getId()))
                    .delete(contentResolver, uri);
        };
    }


    /**
     * Passes null as the sync status, so the delete goes to the plain table URI.
     */
    @Override
    public int delete(UserCustomActivity userCustomActivity) {
        return delete(withSyncStatus(userCustomActivity, null));
    }

    /**
     * Writes through the context's content resolver directly rather than through a specification.
     * It returns the new row id that CacaoContract.parseId reads from the Uri the insert returns.
     */
    public long insert(UserCustomActivity userCustomActivity, CacaoContract.SyncStatus syncStatus, long logedInUser, long customActivityId) {
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues vals = asContentValues(userCustomActivity, syncStatus, logedInUser, customActivityId);
        Uri inserted = new InsertBuilder().values(vals).insert(contentResolver, CacaoContract.UserCustomActivityTable.CONTENT_URI);
        return CacaoContract.parseId(inserted);
    }

    /**
     * Sets the modified timestamp on the passed object itself, so the caller's instance changes
     * too. The row is marked PENDING_UPLOAD whatever its previous status was.
     */
    public int update(UserCustomActivity userCustomActivity, long logedInUserId, long customActivityId) {
        userCustomActivity.setModifiedTmstp(new Timestamp(System.currentTimeMillis()));
        return this.update(withSyncStatusWithUserIdWithCustomActivityId(userCustomActivity, CacaoContract.SyncStatus.PENDING_UPLOAD, logedInUserId, customActivityId));
    }

    // Not supported: inserting needs the user and custom activity ids
    @Override
    public int insert(Iterable<UserCustomActivity> elements, CacaoContract.SyncStatus syncStatus) {
        return 0;
    }

    // Not supported: inserting needs the user and custom activity ids
    @Override
    public long insert(UserCustomActivity element, CacaoContract.SyncStatus syncStatus) {
        return 0;
    }

    // Not supported: updating needs the user and custom activity ids
    @Override
    public int update(UserCustomActivity element) {
        return 0;
    }

}
