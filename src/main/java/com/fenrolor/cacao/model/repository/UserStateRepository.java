/*
 * Keeps user states, which are dated periods with an optional type tied to a user id, in the
 * provider table at UserStateTable.CONTENT_URI on top of RxSqliteRepository. Most operations are
 * static specifications: lambdas that capture their arguments and run only when handed a
 * SqliteAccess. When they run, they take the context from it for writes or call its createQuery
 * for reads. Insert and the delete override act directly on the instance's context. The sync
 * queries select rows waiting for upload, oldest modification first.
 */
package com.fenrolor.cacao.model.repository;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.datasync.provider.CacaoContract.SyncStatus;
import com.fenrolor.cacao.datasync.provider.CacaoContract.UriQueryParam;
import com.fenrolor.cacao.datasync.provider.CacaoContract.UserStateTable;
import com.fenrolor.cacao.model.UserState;
import com.fenrolor.cacao.model.cursor.UserStateCursor;
import com.fenrolor.cacao.model.repository.RxRepository.DeleteSpecification;
import com.fenrolor.cacao.model.repository.RxRepository.QuerySpecification;
import com.fenrolor.cacao.model.repository.RxRepository.UpdateSpecification;
import com.fenrolor.cacao.model.repository.RxSqliteRepository.SqliteAccess;
import com.squareup.sqlbrite.SqlBrite;

import app.sqlbuilder.Condition;
import app.sqlbuilder.DeleteBuilder;
import app.sqlbuilder.InsertBuilder;
import app.sqlbuilder.SqlUtils;
import app.sqlbuilder.UpdateBuilder;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Scheduler;

import query.QueryBuilder;

/**
 * Supplies the user-state table's specifications and insert; delete below hands its specification
 * to the inherited delete.
 */
public class UserStateRepository extends RxSqliteRepository<UserState> {

    /**
     * Takes the scheduler first but passes the arguments to the superclass in the order context,
     * SqlBrite, scheduler.
     */
    public UserStateRepository(
            Scheduler scheduler,
            Context context,
            SqlBrite sqlBrite
    ) {
        super(context, sqlBrite, scheduler);
    }

    /**
     * server_id, modified_tmstp and user_state_type are left out when null, so an update keeps
     * their stored values. The three dates are always written, and the row is tied to the given
     * user id.
     */
    private static ContentValues asContentValues(UserState userState, SyncStatus syncStatus, long userId) {
        final ContentValues values = new ContentValues();
        if(userState.getServerId() != null) {
            values.put("server_id", userState.getServerId());
        }
        if(userState.getModifiedTmstp() != null) {
            values.put("modified_tmstp", SqlUtils.formatTimestamp(userState.getModifiedTmstp()));
        }
        values.put("start_date", SqlUtils.formatDateValue(userState.getStartDate()));
        values.put("expected_end_date", SqlUtils.formatDateValue(userState.getExpectedEndDate()));
        values.put("real_end_date", SqlUtils.formatDateValue(userState.getRealEndDate()));
        if(userState.getUserStateType() != null) {
            values.put("user_state_type", userState.getUserStateType().toString());
        }
        values.put("user_id", userId);
        values.put("sync_status", syncStatus.name());
        return values;
    }

    /**
     * Rewrites the columns of the row whose server_id matches the new state's and marks it SYNCED;
     * when run, it returns the updated row count.
     */
    public static
    UpdateSpecification<SqliteAccess> byServerId(
            final long localId,
            final UserState newUserState
    ) {
        return (SqliteAccess access) -> {
            final ContentResolver cr = access.context().getContentResolver();
            return new UpdateBuilder()
                    .putValues(asContentValues(newUserState, SyncStatus.SYNCED, localId))
                    .where(Condition.equal("server_id", newUserState.getServerId()))
                    .update(cr, UserStateTable.CONTENT_URI);
        };
    }


    /**
     * Deletes by server id. A non-null sync status goes onto the URI as a query parameter, not
     * into the where clause.
     */
    public static
    DeleteSpecification<SqliteAccess> byServerIdWithSyncStatus(
            final String serverId,
            final @Nullable SyncStatus syncStatus
    ) {
        return (SqliteAccess access) -> {
            Uri uri = UserStateTable.CONTENT_URI;
            if (syncStatus != null) {
                uri = uri.buildUpon()
                        .appendQueryParameter(SyncStatus.queryParamKeyValue(), syncStatus.name())
                        .build();
            }
            final ContentResolver cr = access.context().getContentResolver();
            return new DeleteBuilder()
                    .where(Condition.equal("server_id", serverId))
                    .delete(cr, uri);
        };
    }

    /**
     * Copies the server's id and modified timestamp onto the row with this local id and marks it
     * SYNCED, leaving every other column untouched.
     */
    public static
    UpdateSpecification<SqliteAccess> byLocalIdWithServerUserState(
            final long localId,
            final UserState newUserState
    ) {
        return (SqliteAccess access) -> {
            final ContentResolver cr = access.context().getContentResolver();
            return new UpdateBuilder()
                .putValue("modified_tmstp", newUserState.getModifiedTmstp())
                .putValue("server_id", newUserState.getServerId())
                .putValue("sync_status", SyncStatus.SYNCED)
                .where(Condition.equal("_id", localId))
                .update(cr, UserStateTable.CONTENT_URI);
        };
    }

    /**
     * Selects rows deleted locally that still wait for upload: sync_status is PENDING_UPLOAD and
     * deleted equals the string form of true's integer value. INCLUDE_DELETED=true on the URI asks
     * the provider to return deleted rows, which this query depends on.
     */
    public static
    QuerySpecification<List<UserState>, SqliteAccess> deletedNotSynced() {
        return (SqliteAccess access) -> access
                .createQuery(QueryBuilder.newQuery()
                        .selection(MessageFormat.format("{0} = ? AND {1} = ?",
                                "sync_status", "deleted"))
                        .selectionArgs(Arrays.asList(SyncStatus.PENDING_UPLOAD.name(), SqlUtils.booleanToInteger(Boolean.TRUE).toString()))
                        .orderBy("modified_tmstp")
                        .uri(UserStateTable.CONTENT_URI.buildUpon()
                                .appendQueryParameter(UriQueryParam.INCLUDE_DELETED.getKey(), Boolean.TRUE.toString())
                                .build()
                        )
                        .build())
                .mapToList(c -> new UserStateCursor(c).toUserState());
    }

    /**
     * Selects every row still pending upload, ordered by modified_tmstp ascending, on the plain
     * URI without the INCLUDE_DELETED parameter.
     */
    public static
    QuerySpecification<List<UserState>, SqliteAccess> notSynced() {
            return (SqliteAccess access) -> access
                    .createQuery(QueryBuilder.newQuery()
                            .selection(MessageFormat.format("{0} = ?", "sync_status"))
                            .selectionArgs(Collections.singletonList(SyncStatus.PENDING_UPLOAD.name()))
                            .orderBy("modified_tmstp")
                            .uri(UserStateTable.CONTENT_URI)
                            .build())
                    .mapToList(c -> new UserStateCursor(c).toUserState());
    }

    /**
     * Selects all states of one user, most recent start_date first.
     */
    public static
    QuerySpecification<List<UserState>, SqliteAccess> byUserId(long userId) {
        return (SqliteAccess access) -> access
                .createQuery(QueryBuilder.newQuery()
                        .uri(UserStateTable.CONTENT_URI)
                        .selection(MessageFormat.format("{0} = ?",
                                "user_id"))
                        .selectionArgs(Collections.singletonList(String.valueOf(userId)))
                        .orderBy("start_date DESC")
                        .build())
                .mapToList(c -> new UserStateCursor(c).toUserState());
    }



    /**
     * Deletes by the state's local _id and optionally passes a sync status on the URI.
     */
    public static
    DeleteSpecification<SqliteAccess> withSyncStatus(
            final UserState userState,
            final @Nullable SyncStatus syncStatus
    ) {
        return (SqliteAccess access) -> {
            Uri uri = UserStateTable.CONTENT_URI;
            if (syncStatus != null) {
                uri = uri.buildUpon()
                        .appendQueryParameter(SyncStatus.queryParamKeyValue(), syncStatus.name())
                        .build();
            }
            final ContentResolver cr = access.context().getContentResolver();
            return new DeleteBuilder()
                    .where(Condition.equal("_id", userState.getId()))
                    .delete(cr, uri);
        };
    }


    /**
     * Inserts the state for the given user with the chosen sync status and returns the row id
     * parsed from the URI the provider returns.
     */
    public long insert(UserState userState, SyncStatus syncStatus, long userId) {
        return CacaoContract.idFromUri(
                new InsertBuilder()
                        .values(asContentValues(userState, syncStatus, userId))
                        .insert(this.context.getContentResolver(), UserStateTable.CONTENT_URI)
        );
    }

    /**
     * Runs withSyncStatus without a status, so the deletion uses the plain table URI and matches
     * only the state's _id.
     */
    @Override
    public int delete(UserState userState) {
        return delete(withSyncStatus(userState, null));
    }
}
