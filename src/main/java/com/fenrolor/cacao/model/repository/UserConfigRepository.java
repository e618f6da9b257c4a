/*
 * Reads and writes user configuration rows through the content provider on top of
 * RxSqliteRepository. Queries and updates are written as specification lambdas that receive a
 * SqliteAccess. The static methods here build those lambdas, and the instance methods pass them to
 * the inherited get and update. Reads map rows with UserConfigCursor. Writes turn a UserConfig
 * into ContentValues with asContentValues and tag each row with a sync status.
 */
package com.fenrolor.cacao.model.repository;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.datasync.provider.CacaoContract.SyncStatus;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.cursor.UserConfigCursor;
import com.fenrolor.cacao.util.JsonMapper;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.squareup.sqlbrite.SqlBrite;

import app.sqlbuilder.Condition;
import app.sqlbuilder.InsertBuilder;
import app.sqlbuilder.SqlUtils;
import app.sqlbuilder.UpdateBuilder;

import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Map;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;

import query.QueryBuilder;

public class UserConfigRepository extends RxSqliteRepository<UserConfig> {
    public UserConfigRepository(
            Scheduler scheduler,
            Context context,
            SqlBrite sqlBrite) {
        super(context, sqlBrite, scheduler);
    }

    /**
     * Emits the most recently modified config. LIMIT 1 is appended through the ORDER BY clause so
     * at most one row reaches mapToOne, which emits nothing while the table is empty.
     */
    public static RxRepository.QuerySpecification<UserConfig, RxSqliteRepository.SqliteAccess> newest() {
        return access -> access.createQuery(QueryBuilder.builder()
                .table(CacaoContract.UserConfigTable.CONTENT_URI)
                .orderBy("modified_tmstp DESC LIMIT 1")
                .build())
                .mapToOne(UserConfigCursor::toUserConfig);
    }

    /**
     * Runs the same query as newest, but an empty table emits defaultValue instead of nothing.
     */
    public static RxRepository.QuerySpecification<UserConfig, RxSqliteRepository.SqliteAccess> newestOrDefault(UserConfig defaultValue) {
        return access -> access.createQuery(QueryBuilder.builder()
                .table(CacaoContract.UserConfigTable.CONTENT_URI)
                .orderBy("modified_tmstp DESC LIMIT 1")
                .build())
                .mapToOneOrDefault(UserConfigCursor::toUserConfig, defaultValue);
    }

    /**
     * Picks the newest row still marked PENDING_UPLOAD. The MessageFormat calls expand to
     * sync_status = ? and modified_tmstp DESC LIMIT 1. When no row is pending, defaultValue is
     * emitted.
     */
    public static RxRepository.QuerySpecification<UserConfig, RxSqliteRepository.SqliteAccess> notSynced(UserConfig defaultValue) {
        return access -> access.createQuery(QueryBuilder.builder()
                .where(MessageFormat.format("{0} = ?", "sync_status"))
                .args(Collections.singletonList(SyncStatus.PENDING_UPLOAD.name()))
                .orderBy(MessageFormat.format("{0} DESC LIMIT 1", "modified_tmstp"))
                .table(CacaoContract.UserConfigTable.CONTENT_URI)
                .build())
                .mapToOneOrDefault(UserConfigCursor::toUserConfig, defaultValue);
    }

    /**
     * Returns the new row id, taken from the URI the provider returns.
     */
    public long insert(UserConfig userConfig, SyncStatus status, long userDataId) {
        Uri uri = new InsertBuilder()
                .values(asContentValues(userConfig, status, userDataId))
                .insert(context.getContentResolver(), CacaoContract.UserConfigTable.CONTENT_URI);
        return CacaoContract.getIdFromUri(uri);
    }

    /**
     * Stamps the passed object with the current time, so the caller's instance changes too. It
     * then overwrites the row matching its local or server id and marks it PENDING_UPLOAD.
     */
    public int update(UserConfig userConfig, long userDataId) {
        userConfig.setModifiedTmstp(new Timestamp(System.currentTimeMillis()));       // Update modified timestamp
        return update(byLocalOrServerId(userConfig, SyncStatus.PENDING_UPLOAD, userDataId));
    }

    @Deprecated
    public static Object getMetadataValue(UserConfig config, String key, Object defaultValue) {
        Map<String, Object> metadata = config.getMetadata();
        // containsKey is checked rather than a null result, so a key stored with a null value
        // returns null, not defaultValue.
        if (!metadata.containsKey(key)) {
            return defaultValue;
        }
        return metadata.get(key);
    }

    /**
     * get the latest config, set the key, and saves it,
     * uses the default user id so no need to pass that in
     */
    @Deprecated
    public Observable<UserConfig> setMetadataValue(String key, Object value) {
        // Nothing is read or written until the returned observable is subscribed. first takes a
        // single newest config, and the metadata change and update run in doOnNext before that
        // config is passed on.
        return get(UserConfigRepository.newest())
                .first()
                .doOnNext(new Action1<UserConfig>() {
                    @Override
                    public void call(UserConfig userConfig) {
                        Map<String, Object> metadata = userConfig.getMetadata();
                        // The map from getMetadata is changed in place and set back, so
                        // asContentValues serializes the new entry into the metadata JSON.
                        metadata.put(key, value);
                        userConfig.setMetadata(metadata);
                        // The user id written with the row comes from PreferenceUtils.getLong2
                        // under key_default_user_id, not from the config itself.
                        long defaultUserId = PreferenceUtils.getLong2(context, "key_default_user_id");
                        update(byLocalOrServerId(userConfig, SyncStatus.PENDING_UPLOAD, defaultUserId));
                    }
                });
    }

    /**
     * Update the eventually existing corresponding row for the specified object.
     */
    public static RxRepository.UpdateSpecification<RxSqliteRepository.SqliteAccess> byLocalOrServerId(final UserConfig userConfig,
                                                                      final SyncStatus status,
                                                                      final long userId) {
        // The lambda runs only when the specification is handed to update. It overwrites the
        // columns that asContentValues fills on any row whose local _id or server_id matches the
        // config.
        return access -> {
            ContentResolver contentResolver = access.context().getContentResolver();

            return new UpdateBuilder()
                    .putValues(asContentValues(userConfig, status, userId))
                    .where(Condition.or(
                            Condition.equalQualified("user_config", "_id", userConfig.getId()),
                            Condition.equalQualified("user_config", "server_id", userConfig.getServerId())
                    ))
                    .update(contentResolver, CacaoContract.UserConfigTable.CONTENT_URI);
        };
    }

    /**
     * Helper function to instantiate a @see {@link ContentValues} object containing data of
     * the specified {@link UserConfig}.
     *
     * @param userConfig The {@link UserConfig} object of which the attributes will be added to the {@link ContentValues} object.
     * @return Instantiated @see {@link ContentValues} object containing data of the specified
     * {@link UserConfig} object.
     */
    private static ContentValues asContentValues(UserConfig userConfig, SyncStatus status, long userId) {

        ContentValues values = new ContentValues();
        // server_id is put even when null, while modified_tmstp and the three measure columns are
        // only put when set, so an update leaves those columns untouched when they are null.
        values.put("server_id", userConfig.getServerId());
        if (userConfig.getModifiedTmstp() != null) {
            values.put("modified_tmstp", SqlUtils.formatTimestamp(userConfig.getModifiedTmstp()));
        }
        values.put("user_id", userId);
        values.put("height", SqlUtils.formatBigDecimal(userConfig.getHeight()));
        if (userConfig.getHeightMeasure() != null) {
            values.put("height_measure", userConfig.getHeightMeasure().name());
        }
        values.put("weight", SqlUtils.formatBigDecimal(userConfig.getWeight()));
        if (userConfig.getWeightMeasure() != null) {
            values.put("weight_measure", userConfig.getWeightMeasure().name());
        }
        values.put("date_of_birth", SqlUtils.formatDateValue(userConfig.getDateOfBirth()));
        values.put("period_length", userConfig.getPeriodLength());
        values.put("period_interval", userConfig.getPeriodInterval());
        if (userConfig.getDistanceMeasure() != null) {
            values.put("distance_measure", userConfig.getDistanceMeasure().name());
        }
        // The whole metadata map is stored as one JSON text produced by JsonMapper.
        values.put("metadata", JsonMapper.toJson(userConfig.getMetadata()));
        values.put("sync_status", status.name());
        return values;
    }

    /**
     * Marks the row carrying the config's server id as SYNCED and copies the config's modified
     * timestamp onto it; a row without that server id is not touched.
     */
    public static RxRepository.UpdateSpecification<RxSqliteRepository.SqliteAccess> setSyncedByServerId(final UserConfig userConfig) {
        return access -> {
            ContentResolver contentResolver = access.context().getContentResolver();

            return new UpdateBuilder()
                    .putValue("modified_tmstp", userConfig.getModifiedTmstp())
                    .putValue("sync_status", SyncStatus.SYNCED)
                    .where(Condition.equal("server_id", userConfig.getServerId()))
                    .update(contentResolver, CacaoContract.UserConfigTable.CONTENT_URI);
        };
    }

    /**
     * Changes only distance_measure on the row with the given local id; sync_status and
     * modified_tmstp keep their values.
     */
    public static RxRepository.UpdateSpecification<RxSqliteRepository.SqliteAccess> distanceMeasureById(UserConfig.DistanceMeasure distanceMeasure, long id) {
        return access -> {
            ContentResolver contentResolver = access.context().getContentResolver();
            return new UpdateBuilder()
                    .putValue("distance_measure", distanceMeasure)
                    .where(Condition.equal("_id", id))
                    .update(contentResolver, CacaoContract.UserConfigTable.CONTENT_URI);
        };
    }

}
