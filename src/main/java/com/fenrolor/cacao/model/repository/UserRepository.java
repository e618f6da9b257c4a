/*
 * Reads and writes user rows through the content provider. Static QuerySpecification and
 * UpdateSpecification builders run against a SqliteAccess and turn cursor rows into User objects
 * through UserCursor. The logged-in user id is kept in preferences: each single insert stores the
 * new row id there, and getLoggedInUserId reads it back. Updates stamp the modified time and set
 * PENDING_UPLOAD. Bulk insert maps every user through the same asContentValues as the single
 * insert.
 */
package com.fenrolor.cacao.model.repository;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.model.cursor.UserCursor;
import com.fenrolor.cacao.util.ListUtils;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.squareup.sqlbrite.SqlBrite;

import app.sqlbuilder.Condition;
import app.sqlbuilder.DeleteBuilder;
import app.sqlbuilder.InsertBuilder;
import app.sqlbuilder.SqlUtils;
import app.sqlbuilder.UpdateBuilder;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import rx.Scheduler;

import query.QueryBuilder;

public class UserRepository extends RxSqliteRepository<User> {

    public UserRepository(Scheduler scheduler, Context context, SqlBrite sqlBrite) {
        super(context, sqlBrite, scheduler);
    }

    public static QuerySpecification<List<User>, SqliteAccess> all() {
        return sqliteAccess -> sqliteAccess.createQuery(QueryBuilder.create()
                .from(CacaoContract.UserTable.CONTENT_URI).build())
                .mapToList(cursor1 -> new UserCursor(cursor1).toUser());
    }

    /**
     * user_config_id and current_state_id are put only when the linked entity and its id are both
     * non-null. A user without them leaves those columns out of the values rather than writing
     * null. _id is never put.
     */
    private static ContentValues asContentValues(final User user, final CacaoContract.SyncStatus syncStatus) {
        ContentValues vals = new ContentValues();
        vals.put("server_id", user.getServerId());
        vals.put("modified_tmstp", SqlUtils
                .formatTimestamp(user.getModifiedTmstp()));
        vals.put("name", user.getName());
        vals.put("created_tmstp", SqlUtils
                .formatTimestamp(user.getCreatedTmstp()));
        vals.put("sync_status", syncStatus.name());
        Entity userConfig = user.getUserConfig();
        if (userConfig != null && userConfig.getId() != null) {
            vals.put("user_config_id", userConfig.getId());
        }
        Entity currentState = user.getCurrentUserState();
        if (currentState != null && currentState.getId() != null) {
            vals.put("current_state_id", currentState.getId());
        }
        return vals;
    }

    /**
     * Filters on user._id through the with_user_config path, with the table name held in
     * tableName. The result is a list that is empty when no user has that id.
     */
    public static QuerySpecification<List<User>, SqliteAccess> withIdJoinUserConfig(final long id) {
        final String tableName = "user";

        return sqliteAccess -> {
            final Uri uri = CacaoContract.UserTable.CONTENT_URI.buildUpon().appendPath("with_user_config").build();
            return sqliteAccess.createQuery(QueryBuilder.create()
                    .from(uri).where(tableName + "._id=?").whereArgs(Collections.singletonList(String.valueOf(id)))
                    .build())
                    .mapToList(cursor1 -> new UserCursor(cursor1).toUser());
        };
    }

    /**
     * Puts the id in the URI path rather than in a where clause. mapToOneOrDefault emits
     * defaultValue when the cursor has no row.
     */
    public static QuerySpecification<User, SqliteAccess> withIdOrDefault(long id, User defaultValue) {
        return sqliteAccess -> sqliteAccess.createQuery(QueryBuilder.create()
                .from(CacaoContract.buildUriWithId(CacaoContract.UserTable.CONTENT_URI, id))
                .build())
                .mapToOneOrDefault(cursor1 -> new UserCursor(cursor1).toUser(), defaultValue);
    }

    /**
     * Emits defaultValue when no user row has the given server id.
     */
    public static QuerySpecification<User, SqliteAccess> withServerIdOrDefault(String serverId, User defaultValue) {
        return sqliteAccess -> sqliteAccess.createQuery(QueryBuilder.create()
                .from(CacaoContract.UserTable.CONTENT_URI)
                .where("server_id=?")
                .whereArgs(Collections.singletonList(serverId))
                .build())
                .mapToOneOrDefault(cursor1 -> new UserCursor(cursor1).toUser(), defaultValue);
    }

    public static QuerySpecification<List<User>, SqliteAccess> withSyncStatus(final CacaoContract.SyncStatus syncStatus) {
        return sqliteAccess -> sqliteAccess.createQuery(QueryBuilder.create()
                .from(CacaoContract.UserTable.CONTENT_URI)
                .where("sync_status=?")
                .whereArgs(Collections.singletonList(syncStatus.name()))
                .build())
                .mapToList(cursor1 -> new UserCursor(cursor1).toUser());
    }

    /**
     * Reads the id saved under key_default_user_id. What comes back when nothing has been saved
     * depends on PreferenceUtils.getLong2.
     */
    public long getLoggedInUserId() {
        return PreferenceUtils.getLong2(context, "key_default_user_id");
    }

    public void setLoggedInUserId(long id) {
        PreferenceUtils.putLong2(context, "key_default_user_id", id);
    }

    /**
     * Overwrites the columns from asContentValues on rows that match either the user's _id or its
     * server_id.
     */
    public static UpdateSpecification<SqliteAccess> withSyncStatus(final User user, final CacaoContract.SyncStatus syncStatus) {
        return sqliteAccess -> {
            ContentResolver contentResolver = sqliteAccess.context().getContentResolver();
            return new UpdateBuilder()
                    .putValues(asContentValues(user, syncStatus))
                    .where(Condition.or(Condition.equalQualified("user", "_id", user.getId()), Condition.equalQualified("user", "server_id", user.getServerId())))
                    .update(contentResolver, CacaoContract.UserTable.CONTENT_URI);
        };
    }

    /**
     * Deletes by local _id directly, with no specification and no sync status parameter on the
     * URI.
     */
    @Override
    public int delete(User user) {
        return new DeleteBuilder()
                .where(Condition.equal("_id", user.getId()))
                .delete(context.getContentResolver(), CacaoContract.UserTable.CONTENT_URI);
    }

    @Override
    public long insert(User user, CacaoContract.SyncStatus syncStatus) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri inserted = new InsertBuilder()
                .values(asContentValues(user, syncStatus))
                .insert(contentResolver, CacaoContract.UserTable.CONTENT_URI);
        long insertedId = CacaoContract.parseId(inserted);
        // Each single insert makes the new row the logged-in user and replaces any id saved
        // before. The bulk insert below leaves the saved id unchanged.
        setLoggedInUserId(insertedId);
        return insertedId;
    }

    @Override
    public int update(User user) {
        // Changes the passed user's timestamp before the values are built, so the caller sees the
        // new time as well.
        user.setModifiedTmstp(new Timestamp(System.currentTimeMillis()));
        return this.update(withSyncStatus(user, CacaoContract.SyncStatus.PENDING_UPLOAD));
    }

    @Override
    public int insert(Iterable<User> users, CacaoContract.SyncStatus syncStatus) {
        List<ContentValues> cvList = new LinkedList<>();
        for (final User elem : ListUtils.nullToEmpty(users)) {
            cvList.add(asContentValues(elem, syncStatus));
        }
        // The array is sized from the list, so toArray fills it in place instead of allocating
        // another one.
        ContentValues[] valsArray = cvList.toArray(new ContentValues[cvList.size()]);
        // Returns the count that bulkInsert gives back.
        return context.getContentResolver().bulkInsert(CacaoContract.UserTable.CONTENT_URI, valsArray);
    }


}
