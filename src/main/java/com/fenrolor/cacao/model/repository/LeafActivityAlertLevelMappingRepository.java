/*
 * Persists alert-level mappings through the content provider and builds reactive query and update
 * specifications over them. Every write goes through asContentValues, which flattens a mapping, a
 * sync status and a firmware-settings id into column values. insert adds the sync status to the
 * entry URI as a query parameter. update stamps the modification time and runs the withSyncStatus
 * specification with PENDING_UPLOAD. Each read queries a "with_leaf_fw_settings" path under the
 * entry URI and turns each cursor row into a mapping through LeafActivityAlertLevelMappingCursor.
 */
package com.fenrolor.cacao.model.repository;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import app.sqlbuilder.InsertBuilder;
import app.sqlbuilder.SqlUtils;
import app.sqlbuilder.UpdateBuilder;
import app.sqlbuilder.Condition;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.LeafActivityAlertLevelMapping;
import com.fenrolor.cacao.model.cursor.LeafActivityAlertLevelMappingCursor;
import com.squareup.sqlbrite.SqlBrite;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Scheduler;

import query.QueryBuilder;

public class LeafActivityAlertLevelMappingRepository extends RxSqliteRepository<LeafActivityAlertLevelMapping> {

    public LeafActivityAlertLevelMappingRepository(Scheduler scheduler, Context context, SqlBrite sqlBrite) {
        super(context, sqlBrite, scheduler);
    }

    @Override
    public int update(final LeafActivityAlertLevelMapping value) {
        // The stamp must be set before the specification is built, because asContentValues reads
        // getModifiedTmstp; otherwise the stored time would stay unchanged.
        value.setModifiedTmstp(new Timestamp(System.currentTimeMillis()));
        // The settings id comes from the mapping's own settings object, so getLeafFwSettings must
        // not return null here. Rows are matched by id or server id, as withSyncStatus defines.
        return update(withSyncStatus(value, CacaoContract.SyncStatus.PENDING_UPLOAD, value.getLeafFwSettings().getId()));
    }

    @Override
    public int delete(LeafActivityAlertLevelMapping value) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public long insert(final LeafActivityAlertLevelMapping value, final CacaoContract.SyncStatus syncStatus) {
        // The sync status is sent twice: as this URI query parameter under CacaoContract's key,
        // and in the sync_status column of the values.
        Uri uri = CacaoContract.LeafActivityAlertLevelMappingEntry.CONTENT_URI.buildUpon()
                .appendQueryParameter(CacaoContract.SyncStatus.queryParamKeyValue(), syncStatus.name())
                .build();

        // InsertBuilder returns the result of the provider insert, and CacaoContract.rowIdOf turns
        // it into the long returned to the caller.
        return CacaoContract.rowIdOf(
                new InsertBuilder()
                        .values(asContentValues(value, syncStatus, value.getLeafFwSettings().getId()))
                        .insert(context.getContentResolver(), uri)
        );
    }

    @Override
    public int insert(Iterable<LeafActivityAlertLevelMapping> values, CacaoContract.SyncStatus syncStatus) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Public and static so that both this class's insert and the static withSyncStatus
     * specification write the same column set. The settings id is a separate argument and is not
     * read from the mapping.
     */
    public static ContentValues asContentValues(LeafActivityAlertLevelMapping value, CacaoContract.SyncStatus syncStatus, Long leafFwSettingsId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("sync_status", syncStatus.name());
        contentValues.put("server_id", value.getServerId());
        // The timestamp is stored as text produced by SqlUtils.formatTimestamp, not as a number.
        contentValues.put("modified_tmstp", SqlUtils.formatTimestamp(value.getModifiedTmstp()));

        // Fields
        contentValues.put("leaf_fw_settings_id", leafFwSettingsId);
        contentValues.put("level", value.getLevel());
        // The type is stored by enum name, and byLevelLeafFwSettingsLevelTypeWithFwSettings
        // matches on name() too. Renaming a constant would stop that query from finding rows
        // written under the old name.
        contentValues.put("leaf_activity_level_type", value.getLeafActivityLevelType().name());
        contentValues.put("activity_alert_active", value.isActivityAlertActive());
        contentValues.put("number_of_steps", value.getNumberOfSteps());
        contentValues.put("time_period_in_minutes", value.getTimePeriodInMinutes());
        return contentValues;
    }

    public static RxRepository.QuerySpecification<List<LeafActivityAlertLevelMapping>, SqliteAccess> allWithFwSettings() {
        return (access) -> {
            final Uri uri = CacaoContract.LeafActivityAlertLevelMappingEntry.CONTENT_URI.buildUpon()
                    .appendPath("with_leaf_fw_settings")
                    .build();
            return access
                    .createQuery(QueryBuilder
                            .select()
                            .from(uri)
                            .build())
                    .mapToList((cursor) ->
                            new LeafActivityAlertLevelMappingCursor(cursor).toLeafActivityAlertLevelMapping()
                    );

        };
    }

    /**
     * The column is qualified with leaf_activity_alert_level_mapping so that the filter names this
     * table's settings id within the joined result.
     */
    public static RxRepository.QuerySpecification<List<LeafActivityAlertLevelMapping>, SqliteAccess> byLeafFwSettingsWithLeafFwSettings(long leafFwSettingsId) {
        return (access) -> {
            final Uri uri = CacaoContract.LeafActivityAlertLevelMappingEntry.CONTENT_URI.buildUpon()
                    .appendPath("with_leaf_fw_settings")
                    .build();
            return access
                    .createQuery(QueryBuilder
                            .select()
                            .from(uri)
                            .where("leaf_activity_alert_level_mapping.leaf_fw_settings_id=?")
                            .whereArgs(Collections.singletonList(String.valueOf(leafFwSettingsId)))
                            .build())
                    .mapToList((cursor) ->
                            new LeafActivityAlertLevelMappingCursor(cursor).toLeafActivityAlertLevelMapping()
                    );

        };
    }

    /**
     * The three placeholders bind in list order: level, settings id, then type name. For example,
     * level 2, settings 7 and type T bind as "2", "7" and T.name().
     */
    public static RxRepository.QuerySpecification<List<LeafActivityAlertLevelMapping>, SqliteAccess> byLevelLeafFwSettingsLevelTypeWithFwSettings(int level, long leafFwSettingsId, LeafActivityAlertLevelMapping.LeafActivityLevelType leafActivityLevelType) {
        return (access) -> {
            final Uri uri = CacaoContract.LeafActivityAlertLevelMappingEntry.CONTENT_URI.buildUpon()
                    .appendPath("with_leaf_fw_settings")
                    .build();
            return access
                    .createQuery(QueryBuilder
                            .select()
                            .from(uri)
                            .where("leaf_activity_alert_level_mapping.level=? AND leaf_activity_alert_level_mapping.leaf_fw_settings_id=? AND leaf_activity_alert_level_mapping.leaf_activity_level_type=?")
                            .whereArgs(Arrays.asList(
                                    String.valueOf(level),
                                    String.valueOf(leafFwSettingsId),
                                    leafActivityLevelType.name()
                            ))
                            .build())
                    .mapToList((cursor) ->
                            new LeafActivityAlertLevelMappingCursor(cursor).toLeafActivityAlertLevelMapping()
                    );

        };
    }

    /**
     * All columns are rewritten on every row whose _id equals the mapping's id or whose server_id
     * equals its server id. A row known only by its server id is therefore still updated.
     */
    public static RxRepository.UpdateSpecification<SqliteAccess> withSyncStatus(final LeafActivityAlertLevelMapping mapping, final CacaoContract.SyncStatus syncStatus, Long leafFwSettingsId) {
        return (access) -> {
            // The resolver is taken from the access object, because this static factory has no
            // repository instance and so no context field.
            ContentResolver contentResolver = access.context().getContentResolver();
            return new UpdateBuilder()
                    .putValues(asContentValues(mapping, syncStatus, leafFwSettingsId))
                    .where(Condition.or(
                            Condition.equal("_id", mapping.getId()),
                            Condition.equal("server_id", mapping.getServerId())
                    ))
                    .update(contentResolver, CacaoContract.LeafActivityAlertLevelMappingEntry.CONTENT_URI);
        };
    }
}
