/*
 * Stores and reads app client version rows through the content provider at the app-client-version
 * table URI. The static methods return query, update and delete specifications. These are lambdas
 * that run when something calls them with a SqliteAccess, as the delete and update overrides do
 * through the inherited methods. Insert instead works at once through the context's
 * ContentResolver. asContentValues is the one mapping from model to columns for both insert and
 * withSyncStatus, so a new column has to be added there. update stamps the current time and marks
 * the row PENDING_UPLOAD before writing, while insert takes its sync status from the caller.
 */
package com.fenrolor.cacao.model.repository;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.AppClientVersion;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.cursor.AppClientVersionCursor;
import com.fenrolor.cacao.util.JsonMapper;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.sqlbrite.SqlBrite;

import app.sqlbuilder.Condition;
import app.sqlbuilder.DeleteBuilder;
import app.sqlbuilder.InsertBuilder;
import app.sqlbuilder.SqlUtils;
import app.sqlbuilder.UpdateBuilder;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

import rx.Scheduler;

import query.QueryBuilder;

public class AppClientVersionRepository extends RxSqliteRepository<AppClientVersion> {

    /**
     * Passes the arguments on in the superclass order: context, SqlBrite, then scheduler.
     */
    public AppClientVersionRepository(Scheduler scheduler,
                                      Context context,
                                      SqlBrite sqlBrite) {
        super(context, sqlBrite, scheduler);
    }

    /**
     * Builds the column values for both insert and update. The compatible settings are reduced to
     * their ids and stored as JSON array text, so settings with ids 3 and 7 give "[3,7]" and an
     * empty list gives "[]". The local _id is not put, so the provider assigns it on insert and an
     * update leaves it unchanged.
     */
    private static ContentValues asContentValues(AppClientVersion appClientVersion,
                                                 CacaoContract.SyncStatus syncStatus) {
        List<LeafFwSettings> compatibleLeafFwSettings = appClientVersion.getCompatibleLeafFwSettings();
        List<Long> serializedSettingsIds = new ArrayList<>(
                compatibleLeafFwSettings.size());
        for (LeafFwSettings compatibleLeafFwSetting : compatibleLeafFwSettings) {
            serializedSettingsIds.add(compatibleLeafFwSetting.getId());
        }
        ObjectMapper mapper = JsonMapper.getMapper();
        String jsonSettingsIds = null;
        // If serialization fails, the exception goes to Timber.e and the column is written as null.
        try {
            jsonSettingsIds = mapper.writeValueAsString(serializedSettingsIds);
        } catch (JsonProcessingException e) {
            Timber.e(e, e.getMessage());
        }
        ContentValues cv = new ContentValues();
        cv.put("server_id", appClientVersion.getServerId());
        // Stored as the enum constant's name, so renaming a SyncStatus constant would no longer
        // match rows already written.
        cv.put("sync_status", syncStatus.name());
        cv.put("modified_tmstp", SqlUtils.formatTimestamp(appClientVersion.getModifiedTmstp()));
        cv.put("app_version", appClientVersion.getAppVersion());
        cv.put("compatible_leaf_fw_setting_ids", jsonSettingsIds);
        return cv;
    }

    /**
     * Returns a delete specification that matches the model's local _id. When a sync status is
     * given, it is appended to the URI as a query parameter for the provider to read; with null
     * the plain table URI is used, as the delete override does. The resolver is taken from the
     * SqliteAccess when the specification runs, not from this repository.
     */
    public static RxRepository.DeleteSpecification<RxSqliteRepository.SqliteAccess> deleteWithSyncStatus(
            AppClientVersion appClientVersion,
            @Nullable CacaoContract.SyncStatus syncStatus) {
        return sqliteAccess -> {
            Uri appClientVersionUri =
                    CacaoContract.AppClientVersionTable.CONTENT_URI;
            if (syncStatus != null) {
                appClientVersionUri = appClientVersionUri
                        .buildUpon()
                        .appendQueryParameter(CacaoContract.SyncStatus.queryParamKeyValue(), syncStatus.name())
                        .build();
            }
            ContentResolver resolver = sqliteAccess.context().getContentResolver();
            return new DeleteBuilder()
                    .where(Condition.equal("_id", appClientVersion.getId()))
                    .delete(
                            resolver,
                            appClientVersionUri);
        };
    }

    /**
     * Emits the version with the latest modified_tmstp, with its single row mapped through
     * AppClientVersionCursor.
     */
    public static RxRepository.QuerySpecification<AppClientVersion, RxSqliteRepository.SqliteAccess> newest() {
        return sqliteAccess -> sqliteAccess.createQuery(QueryBuilder.builder()
                        .from(CacaoContract.AppClientVersionTable.CONTENT_URI)
                        // the sort order also carries the LIMIT clause
                        .orderBy("modified_tmstp DESC LIMIT 1")
                        .build())
                .mapToOne(cursor -> new AppClientVersionCursor(cursor).toAppClientVersion());
    }

    /**
     * Returns a list even though _id names at most one row; the id is bound as a string argument,
     * so 42 becomes "42".
     */
    public static RxRepository.QuerySpecification<List<AppClientVersion>, RxSqliteRepository.SqliteAccess>
    withId(long id) {
        return sqLiteAccess -> sqLiteAccess.createQuery(QueryBuilder.builder()
                        .from(CacaoContract.AppClientVersionTable.CONTENT_URI)
                        .where("_id=?")
                        .whereArgs(Collections.singletonList(String.valueOf(id)))
                        .build())
                .mapToList(cursor -> new AppClientVersionCursor(cursor).toAppClientVersion());
    }

    /**
     * Same shape as withId but matches server_id, so the caller gets every local row that shares
     * that server id.
     */
    public static RxRepository.QuerySpecification<List<AppClientVersion>, RxSqliteRepository.SqliteAccess>
    withServerId(String serverId) {
        return sqLiteAccess -> sqLiteAccess.createQuery(QueryBuilder.builder()
                        .from(CacaoContract.AppClientVersionTable.CONTENT_URI)
                        .where("server_id=?")
                        .whereArgs(Collections.singletonList(serverId))
                        .build())
                .mapToList(cursor -> new AppClientVersionCursor(cursor).toAppClientVersion());
    }

    /**
     * Has no where clause and no ordering, so rows come in whatever order the provider returns
     * them.
     */
    public static RxRepository.QuerySpecification<List<AppClientVersion>, RxSqliteRepository.SqliteAccess> all() {
        return sqliteAccess -> sqliteAccess.createQuery(QueryBuilder.builder()
                        .from(CacaoContract.AppClientVersionTable.CONTENT_URI)
                        .build())
                .mapToList(cursor -> new AppClientVersionCursor(cursor).toAppClientVersion());
    }

    /**
     * Update specification that rewrites every mapped column with the given sync status. A row
     * matches if either its local _id or its server_id equals the model's, both qualified with the
     * table name, so every row sharing that server_id is rewritten too. Returns the count the
     * resolver reports.
     */
    public static RxRepository.UpdateSpecification<RxSqliteRepository.SqliteAccess> withSyncStatus(
            AppClientVersion model,
            CacaoContract.SyncStatus syncStatus) {
        return sqliteAccess -> {
            ContentResolver resolver = sqliteAccess.context().getContentResolver();
            UpdateBuilder updateBuilder = new UpdateBuilder();
            Condition condition = Condition.or(
                    Condition.equalQualified("app_client_version", "_id", model.getId()),
                    Condition.equalQualified("app_client_version", "server_id", model.getServerId()));
            return updateBuilder
                    .putValues(asContentValues(model, syncStatus))
                    .where(condition)
                    .update(resolver, CacaoContract.AppClientVersionTable.CONTENT_URI);
        };
    }

    /**
     * Deletes by local _id with no sync-status parameter on the URI.
     */
    @Override
    public int delete(AppClientVersion model) {
        return delete(deleteWithSyncStatus(model, null));
    }

    /**
     * Inserts through the instance context's resolver and returns the new row id, which
     * CacaoContract.idFromUri parses from the URI the resolver returns.
     */
    @Override
    public long insert(AppClientVersion model, CacaoContract.SyncStatus syncStatus) {
        InsertBuilder insertBuilder = new InsertBuilder();
        Uri uri = insertBuilder.values(asContentValues(model, syncStatus))
                .insert(context.getContentResolver(), CacaoContract.AppClientVersionTable.CONTENT_URI);
        return CacaoContract.idFromUri(uri);
    }

    @Override
    public int insert(Iterable<AppClientVersion> elements,
                      CacaoContract.SyncStatus syncStatus) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Stamps the model with the current time before its values are built, so the caller's object
     * changes too. This path always marks the row PENDING_UPLOAD.
     */
    @Override
    public int update(AppClientVersion model) {
        model.setModifiedTmstp(new Timestamp(System.currentTimeMillis()));
        return update(withSyncStatus(model, CacaoContract.SyncStatus.PENDING_UPLOAD));
    }
}
