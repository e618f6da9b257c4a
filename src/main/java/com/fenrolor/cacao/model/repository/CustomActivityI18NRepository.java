/*
 * Stores and reads the localized names of custom activities, with each row tied to a parent
 * activity by custom_activity_id. The parent id is not taken from the model; asContentValues,
 * insert and withSyncStatus each receive it as a separate argument, so every write needs it. Reads
 * and updates are specifications run later against a SqliteAccess, while insert and delete act at
 * once through the instance context's ContentResolver. The query by parent id is what
 * CustomActivityRepository uses to attach localizations to each activity.
 */
package com.fenrolor.cacao.model.repository;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.CustomActivityI18N;
import com.fenrolor.cacao.model.cursor.CustomActivityI18NCursor;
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

public class CustomActivityI18NRepository extends RxSqliteRepository<CustomActivityI18N> {

    public CustomActivityI18NRepository(Scheduler scheduler,
                                        Context context,
                                        SqlBrite sqlBrite) {
        super(context, sqlBrite, scheduler);
    }

    /**
     * Column values for insert and update. The parent id comes from the argument and not from the
     * model, and the local _id is left out so the provider assigns it.
     */
    public static ContentValues asContentValues(CustomActivityI18N customActivityI18N,
                                                CacaoContract.SyncStatus syncStatus,
                                                long customActivityId) {
        ContentValues cv = new ContentValues();
        cv.put("sync_status", syncStatus.name());
        cv.put("server_id", customActivityI18N.getServerId());
        cv.put("modified_tmstp", SqlUtils.formatTimestamp(customActivityI18N.getModifiedTmstp()));
        cv.put("custom_activity_id", customActivityId);
        cv.put("name", customActivityI18N.getName());
        cv.put("locale", customActivityI18N.getLocale());
        return cv;
    }

    /**
     * Queries a sub-path of the localization URI named with_custom_activity and filters by the
     * parent id, bound as a string. The column is qualified with the table name
     * custom_activityi18n, which keeps it unambiguous if the provider joins the parent table at
     * that path.
     */
    public static RxRepository.QuerySpecification<List<CustomActivityI18N>, RxSqliteRepository.SqliteAccess>
    byCustomActivityIdWithCustomActivity(long customActivityId) {
        return sqLiteAccess -> {
            Uri customActivityUri = CacaoContract.CustomActivityI18NTable.CONTENT_URI
                    .buildUpon()
                    .appendPath("with_custom_activity")
                    .build();
            return sqLiteAccess.createQuery(QueryBuilder.builder()
                            .from(customActivityUri)
                            .where("custom_activityi18n.custom_activity_id=?")
                            .whereArgs(Collections.singletonList(String.valueOf(customActivityId)))
                            .build())
                    .mapToList(cursor -> new CustomActivityI18NCursor(cursor).toCustomActivityI18N());
        };
    }

    /**
     * Extra insert overload that needs the parent id. Returns the new row id parsed from the URI
     * the resolver returns.
     */
    public long insert(CustomActivityI18N customActivityI18N,
                       CacaoContract.SyncStatus syncStatus,
                       long customActivityId) {
        InsertBuilder insertBuilder = new InsertBuilder();
        Uri uri = insertBuilder.values(asContentValues(customActivityI18N, syncStatus, customActivityId))
                .insert(context.getContentResolver(), CacaoContract.CustomActivityI18NTable.CONTENT_URI);
        return CacaoContract.idFromUri(uri);
    }

    /**
     * Matches rows by server-side id and returns every local row that has that id.
     */
    public static RxRepository.QuerySpecification<List<CustomActivityI18N>, RxSqliteRepository.SqliteAccess>
    withServerId(String serverId) {
        return sqLiteAccess -> sqLiteAccess.createQuery(QueryBuilder.builder()
                        .from(CacaoContract.CustomActivityI18NTable.CONTENT_URI)
                        .where("server_id=?")
                        .whereArgs(Collections.singletonList(serverId))
                        .build())
                .mapToList(cursor -> new CustomActivityI18NCursor(cursor).toCustomActivityI18N());
    }

    /**
     * Rewrites every mapped column, including the parent id, on rows whose local _id or server_id
     * equals the model's. Returns the resolver's count of changed rows.
     */
    public static RxRepository.UpdateSpecification<RxSqliteRepository.SqliteAccess> withSyncStatus(
            CustomActivityI18N model,
            CacaoContract.SyncStatus syncStatus,
            long customActivityId) {
        return sqliteAccess -> {
            ContentResolver resolver = sqliteAccess.context().getContentResolver();
            UpdateBuilder updateBuilder = new UpdateBuilder();
            Condition condition = Condition.or(
                    Condition.equalQualified("custom_activityi18n", "_id", model.getId()),
                    Condition.equalQualified("custom_activityi18n", "server_id", model.getServerId()));
            return updateBuilder
                    .putValues(asContentValues(model, syncStatus, customActivityId))
                    .where(condition)
                    .update(resolver, CacaoContract.CustomActivityI18NTable.CONTENT_URI);
        };
    }

    /**
     * Deletes by local _id directly through the resolver, with no sync-status parameter on the
     * URI.
     */
    @Override
    public int delete(CustomActivityI18N model) {
        return new DeleteBuilder()
                .where(Condition.equal("_id", model.getId()))
                .delete(
                        context.getContentResolver(),
                        CacaoContract.CustomActivityI18NTable.CONTENT_URI);
    }
}
