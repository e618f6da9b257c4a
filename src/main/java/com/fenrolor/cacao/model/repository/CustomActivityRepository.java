/*
 * Stores and reads custom activities and can attach their localized names, loaded through a
 * CustomActivityI18NRepository. Plain reads and updates are static specifications evaluated
 * against a SqliteAccess, while insert and delete call the resolver directly.
 * queryWithLocalizations runs a given activity query, then for each activity in each emitted list
 * queries its localizations by local id. It sets them on the activity object and collects the
 * activities back into a list. Only that path calls setLocalizations; the other reads return
 * activities without it.
 */
package com.fenrolor.cacao.model.repository;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.CustomActivity;
import com.fenrolor.cacao.model.cursor.CustomActivityCursor;
import com.squareup.sqlbrite.SqlBrite;

import app.sqlbuilder.Condition;
import app.sqlbuilder.DeleteBuilder;
import app.sqlbuilder.InsertBuilder;
import app.sqlbuilder.SqlUtils;
import app.sqlbuilder.UpdateBuilder;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Scheduler;

import query.QueryBuilder;

public class CustomActivityRepository extends RxSqliteRepository<CustomActivity> {

    /**
     * Used only by toCustomActivityWithLocalization, to load each activity's localizations.
     */
    private CustomActivityI18NRepository customActivityI18NRepository;

    public CustomActivityRepository(Scheduler scheduler,
                                    CustomActivityI18NRepository customActivityI18NRepository,
                                    Context context,
                                    SqlBrite sqlBrite) {
        super(context, sqlBrite, scheduler);
        this.customActivityI18NRepository = customActivityI18NRepository;
    }

    /**
     * Column values for insert and update. active_kcal_coef is written through
     * SqlUtils.formatBigDecimal rather than put as a number, and the local _id is left out.
     */
    public static ContentValues asContentValues(CustomActivity customActivity,
                                                CacaoContract.SyncStatus syncStatus) {
        ContentValues cv = new ContentValues();
        cv.put("server_id", customActivity.getServerId());
        cv.put("modified_tmstp", SqlUtils.formatTimestamp(customActivity.getModifiedTmstp()));
        cv.put("sync_status", syncStatus.name());
        cv.put("type", customActivity.getType());
        cv.put("active_kcal_coef", SqlUtils.formatBigDecimal(customActivity.getActiveKcalCoef()));
        cv.put("android_icon_url", customActivity.getAndroidIconUrl());
        cv.put("count_steps", customActivity.getCountSteps());

        return cv;
    }

    /**
     * Returns every local activity row whose server_id equals the argument.
     */
    public static RxRepository.QuerySpecification<List<CustomActivity>, RxSqliteRepository.SqliteAccess> withServerId(String serverId) {
        return sqLiteAccess -> sqLiteAccess.createQuery(QueryBuilder.builder()
                        .from(CacaoContract.CustomActivityTable.CONTENT_URI)
                        .where("server_id=?")
                        .whereArgs(Collections.singletonList(serverId))
                        .build())
                .mapToList(cursor -> new CustomActivityCursor(cursor).toCustomActivity());
    }

    /**
     * Reads all activity rows with no filter or ordering and without localizations.
     */
    public static RxRepository.QuerySpecification<List<CustomActivity>, RxSqliteRepository.SqliteAccess> all() {
        return sqliteAccess -> sqliteAccess.createQuery(QueryBuilder.builder()
                        .from(CacaoContract.CustomActivityTable.CONTENT_URI)
                        .build())
                .mapToList(cursor -> new CustomActivityCursor(cursor).toCustomActivity());
    }

    /**
     * Rewrites every mapped column with the given sync status on rows whose local _id or server_id
     * equals the model's. Returns the resolver's count of changed rows.
     */
    public static RxRepository.UpdateSpecification<RxSqliteRepository.SqliteAccess> withSyncStatus(
            CustomActivity model,
            CacaoContract.SyncStatus syncStatus) {
        return sqliteAccess -> {
            ContentResolver resolver = sqliteAccess.context().getContentResolver();
            UpdateBuilder updateBuilder = new UpdateBuilder();
            Condition condition = Condition.or(
                    Condition.equalQualified("custom_activity", "_id", model.getId()),
                    Condition.equalQualified("custom_activity", "server_id", model.getServerId()));
            return updateBuilder
                    .putValues(asContentValues(model, syncStatus))
                    .where(condition)
                    .update(resolver, CacaoContract.CustomActivityTable.CONTENT_URI);
        };
    }

    // Loads the localizations of every queried activity
    public Observable<List<CustomActivity>> queryWithLocalizations(RxRepository.QuerySpecification<List<CustomActivity>, RxSqliteRepository.SqliteAccess> querySpecification) {
        // Each list the outer query emits is split into single activities, each one gets its
        // localizations, and toList gathers them back. The result order follows when the inner
        // lookups finish, which flatMap does not tie to the query order. An empty query result
        // gives an empty list.
        return query(querySpecification)
                .flatMap(customActivities -> {
                    return Observable.from(customActivities)
                            .flatMap(this::toCustomActivityWithLocalization)
                            .toList();
                });
    }

    /**
     * Looks up localizations by the activity's local id, stores them on the passed object and
     * emits that same object. first() ends the stream after the first list, which lets the
     * caller's toList complete. If the lookup completes without emitting, first() signals an error
     * instead.
     */
    public Observable<CustomActivity> toCustomActivityWithLocalization(CustomActivity customActivity) {
        return customActivityI18NRepository
                .query(CustomActivityI18NRepository.byCustomActivityIdWithCustomActivity(customActivity.getId()))
                .doOnNext(customActivityI18NS -> {
                    customActivity.setLocalizations(customActivityI18NS);
                })
                .map(customActivityI18ns -> customActivity)
                .first();
    }

    /**
     * Deletes by local _id directly through the resolver, with no sync-status parameter on the
     * URI.
     */
    @Override
    public int delete(CustomActivity model) {
        return new DeleteBuilder()
                .where(Condition.equal("_id", model.getId()))
                .delete(
                        context.getContentResolver(),
                        CacaoContract.CustomActivityTable.CONTENT_URI);
    }

    /**
     * Inserts with the caller's sync status and returns the new row id parsed from the resolver's
     * URI. Localizations on the model are not written here.
     */
    @Override
    public long insert(CustomActivity model, CacaoContract.SyncStatus syncStatus) {
        InsertBuilder insertBuilder = new InsertBuilder();
        Uri uri = insertBuilder.values(asContentValues(model, syncStatus))
                .insert(context.getContentResolver(), CacaoContract.CustomActivityTable.CONTENT_URI);
        return CacaoContract.idFromUri(uri);
    }
}
