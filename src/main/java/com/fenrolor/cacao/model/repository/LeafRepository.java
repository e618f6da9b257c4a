/*
 * Provides reusable read and write specifications for leaf rows stored behind a content provider,
 * along with the repository's own delete, insert and update. Each query specification is a lambda
 * that receives a SqliteAccess, builds a QueryBuilder query against either the plain leaf table
 * URI or its aggregate path, and maps every cursor row to a Leaf through LeafCursor. Each update
 * specification gets a ContentResolver from the access context and writes a few columns. Every
 * update specification also sets sync_status. asContentValues is the one place a whole Leaf
 * becomes column values, and both insert and the syncStatus specification depend on it.
 */
package com.fenrolor.cacao.model.repository;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import app.sqlbuilder.Condition;
import app.sqlbuilder.DeleteBuilder;
import app.sqlbuilder.InsertBuilder;
import app.sqlbuilder.UpdateBuilder;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.datasync.provider.CacaoContract.LeafTable;
import com.fenrolor.cacao.datasync.provider.CacaoContract.SyncStatus;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.cursor.LeafCursor;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.sqlbrite.SqlBrite;

import logging.Logger2;

import rx.Scheduler;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import query.QueryBuilder;
import static app.sqlbuilder.Condition.equal;
import static app.sqlbuilder.Condition.or;
import static app.sqlbuilder.SqlUtils.formatDateValue;
import static app.sqlbuilder.SqlUtils.formatTimestamp;

/**
 * Repository for {@link Leaf}
 */
public class LeafRepository extends RxSqliteRepository<Leaf> {

    //region QuerySpecifications
    public static QuerySpecification<Leaf, SqliteAccess> byId(long id ) {
        // Matches only the local _id on the aggregate path and has no default, so a missing row
        // gives no Leaf to map.
        return sqliteAccess -> sqliteAccess.createQuery(QueryBuilder.query()
                .from(leafAggregateUri())
                .where("leaf._id=?")
                .args(Collections.singletonList(String.valueOf(id)))
                .build()
        ).mapToOne(cursor -> new LeafCursor(cursor).toLeaf());
    }

    public static QuerySpecification<Leaf, SqliteAccess> byIdAndSyncStatusOrDefault(String serverId, SyncStatus syncStatus, Leaf defaultLeaf) {
        // Both conditions must hold; the status is compared by enum name, and defaultLeaf is
        // emitted when no row matches.
        return sqliteAccess -> sqliteAccess.createQuery(QueryBuilder.query()
                .from(LeafTable.CONTENT_URI)
                .where("server_id=? AND sync_status=?")
                .args(Arrays.asList(serverId, syncStatus.name()))
                .build()
        ).mapToOneOrDefault(cursor -> new LeafCursor(cursor).toLeaf(), defaultLeaf);
    }

    public static QuerySpecification<Leaf, SqliteAccess> byIdOrDefault(long id, Leaf defaultLeaf) {
        // Delegates with the id as text, so id 42 becomes "42" and can also match a row whose
        // server id is "42".
        return byIdOrDefault(String.valueOf(id), defaultLeaf);
    }

    public static QuerySpecification<Leaf, SqliteAccess> byIdOrDefault(String id, Leaf defaultLeaf) {
        // The same text fills both placeholders, so one value is tried as the local id and as the
        // server id, and any row matching either is returned.
        return sqliteAccess -> sqliteAccess.createQuery(QueryBuilder.query()
                .from(leafAggregateUri())
                .where("leaf._id=? OR leaf.server_id=?")
                .args(Arrays.asList(id, id))
                .build()
        ).mapToOneOrDefault(cursor -> new LeafCursor(cursor).toLeaf(), defaultLeaf);
    }

    public static QuerySpecification<Leaf, SqliteAccess> byUserIdOrDefault(long userId, Leaf defaultLeaf) {
        // Reads the plain table URI rather than the aggregate path, and falls back to defaultLeaf
        // when the user has no leaf row.
        return sqliteAccess -> sqliteAccess.createQuery(QueryBuilder.query()
                .from(LeafTable.CONTENT_URI)
                .where("leaf.user_id=?")
                .args(Collections.singletonList(String.valueOf(userId)))
                .build()
        ).mapToOneOrDefault(cursor -> new LeafCursor(cursor).toLeaf(), defaultLeaf);
    }

    public static QuerySpecification<List<Leaf>, SqliteAccess> all() {
        // No filter or ordering; an empty table maps to an empty list.
        return sqliteAccess -> sqliteAccess.createQuery(QueryBuilder.query()
                .from(leafAggregateUri())
                .build()
        ).mapToList(cursor -> new LeafCursor(cursor).toLeaf());
    }

    public static QuerySpecification<List<Leaf>, SqliteAccess> allSorted(String orderBy) {
        // orderBy is passed on unchanged as the ORDER BY text, for example "title ASC".
        return sqliteAccess -> sqliteAccess.createQuery(QueryBuilder.query()
                .from(leafAggregateUri())
                .orderBy(orderBy)
                .build()
        ).mapToList(cursor -> new LeafCursor(cursor).toLeaf());
    }
    public static QuerySpecification<List<Leaf>, SqliteAccess> allSortedIvys(String orderBy) {
        // Keeps only rows whose type equals the fixed value "IVY", then applies the caller's
        // ordering.
        return sqliteAccess -> sqliteAccess.createQuery(QueryBuilder.query()
                .from(leafAggregateUri())
                .where("leaf.type==?")
                .args(Collections.singletonList("IVY"))
                .orderBy(orderBy)
                .build()
        ).mapToList(cursor -> new LeafCursor(cursor).toLeaf());
    }

    public static QuerySpecification<List<Leaf>, SqliteAccess> allSortedWithoutSpecificType(String orderBy, String type) {
        // Excludes rows of the given type; rows with a NULL type are left out as well, because a
        // SQL comparison with NULL is never true.
        return sqliteAccess -> sqliteAccess.createQuery(QueryBuilder.query()
                .from(leafAggregateUri())
                .where("leaf.type!=?")
                .args(Collections.singletonList(type))
                .orderBy(orderBy)
                .build()
        ).mapToList(cursor -> new LeafCursor(cursor).toLeaf());
    }

    public static QuerySpecification<List<Leaf>, SqliteAccess> withSyncStatus(SyncStatus syncStatus) {
        // Reads the plain table and compares sync_status with the enum name, which is also how
        // asContentValues stores it.
        return sqliteAccess -> sqliteAccess.createQuery(QueryBuilder.query()
                .from(LeafTable.CONTENT_URI)
                .where("sync_status=?")
                .args(Collections.singletonList(syncStatus.name()))
                .build()
        ).mapToList(cursor -> new LeafCursor(cursor).toLeaf());
    }

    public static QuerySpecification<List<Leaf>, SqliteAccess> allWithUser() {
        return sqliteAccess -> {

            // The URI is rebuilt on each run by appending "with_user" to the table URI, so the
            // provider serves a leaf-with-user view.
            Uri uri = LeafTable.CONTENT_URI.buildUpon().appendPath("with_user").build();
            return sqliteAccess.createQuery(QueryBuilder.query()
                    .from(uri)
                    .build()
            ).mapToList(cursor -> new LeafCursor(cursor).toLeaf());
        };

    }

    //endregion

    //region UpdateSpecifications
    public static UpdateSpecification<SqliteAccess> modifiedTmstp(Leaf leaf, Timestamp modifiedTmstp, SyncStatus syncStatus) {
        // Writes the server id along with the timestamp and status, and updates every row whose
        // local _id or server_id matches, so a row found only by server id also gets them.
        return sqliteAccess -> {
            ContentResolver cr = sqliteAccess.context().getContentResolver();

            return new UpdateBuilder()
                .putValue("server_id", leaf.getServerId())
                .putValue("modified_tmstp", modifiedTmstp)
                .putValue("sync_status", syncStatus)
                // match by ID OR server ID
                .where(or(
                    Condition.equalQualified("leaf", "_id", leaf.getId()),
                    Condition.equalQualified("leaf", "server_id", leaf.getServerId())
                ))
                .update(cr, LeafTable.CONTENT_URI);
        };

    }

    /**
     * This and the later single-column specifications match only the unqualified _id, so a row
     * known only by its server id is not touched.
     */
    public static UpdateSpecification<SqliteAccess> hardwareVersion(long id, String hardwareVersion, SyncStatus syncStatus) {
        return sqliteAccess -> {
            ContentResolver cr = sqliteAccess.context().getContentResolver();
            return new UpdateBuilder()
                .putValue("hardware_version", hardwareVersion)
                .putValue("sync_status", syncStatus)
                .where(equal("_id", id))
                .update(cr, LeafTable.CONTENT_URI);
        };
    }

    public static UpdateSpecification<SqliteAccess> leafUserSettings(long id, long leafUserSettingId, SyncStatus syncStatus) {
        return sqliteAccess -> {
            ContentResolver cr = sqliteAccess.context().getContentResolver();
            return new UpdateBuilder()
                .putValue("sync_status", syncStatus)
                .putValue("leaf_user_settings_id", leafUserSettingId)
                .where(equal("_id", id))
                .update(cr, LeafTable.CONTENT_URI);
        };
    }

    /**
     * The firmware version id is boxed and may be null, in which case null is put into
     * current_fw_version_id.
     */
    public static UpdateSpecification<SqliteAccess> currentFwVersion(long id, Long currentFwVersionId, SyncStatus syncStatus) {
        return sqliteAccess -> {
            ContentResolver cr = sqliteAccess.context().getContentResolver();
            return new UpdateBuilder()
                .putValue("current_fw_version_id", currentFwVersionId)
                .putValue("sync_status", syncStatus)
                .where(equal("_id", id))
                .update(cr, LeafTable.CONTENT_URI);
        };
    }

    /**
     * Rewrites every column asContentValues produces; user, firmware and settings ids are put only
     * when those objects are present, so absent ones keep their stored values instead of being
     * cleared.
     */
    public static UpdateSpecification<SqliteAccess> syncStatus(Leaf leaf, SyncStatus syncStatus) {
        return sqliteAccess -> {
            ContentResolver cr = sqliteAccess.context().getContentResolver();
                return new UpdateBuilder()
                    .putValues(asContentValues(leaf, syncStatus))
                    // match by ID OR server ID
                    .where(or(
                           Condition.equalQualified("leaf", "_id", leaf.getId()),
                           Condition.equalQualified("leaf", "server_id", leaf.getServerId())
                    ))
                    .update(cr, LeafTable.CONTENT_URI);
            };
    }

    /**
     * Both dates and the status are written in one update, so they change together for the row.
     */
    public static UpdateSpecification<SqliteAccess> lastSyncedAndSettingsLastChanged(long id, Date leafLastSynced, Date settingsLastChanged, SyncStatus syncStatus) {
        return sqliteAccess -> {

            ContentResolver cr = sqliteAccess.context().getContentResolver();

            return new UpdateBuilder()
                .putValue("sync_status", syncStatus)
                .putValue("leaf_last_synced", leafLastSynced)
                .putValue("settings_last_changed", settingsLastChanged)
                .where(equal("_id", id))
                .update(cr, LeafTable.CONTENT_URI);
        };
    }

    /**
     * Stores the device's last reported date and time, its mode and the step memory percentage in
     * a single update.
     */
    public static UpdateSpecification<SqliteAccess> afterSummaryAvailable(long id, Date leafLastDateAnTime,
                                                                           String currentMode, double stepMemoryFreePercentage,
                                                                           SyncStatus syncStatus) {

        return sqliteAccess -> {

            ContentResolver cr = sqliteAccess.context().getContentResolver();

            return new UpdateBuilder()
                .putValue("leaf_last_date_and_time", leafLastDateAnTime)
                .putValue("current_mode", currentMode)
                .putValue("step_memory_free_percentage", stepMemoryFreePercentage)
                .putValue("sync_status", syncStatus)
                .where(equal("_id", id))
                .update(cr, LeafTable.CONTENT_URI);
        };
    }

    /**
     * Links the leaf to a user by id and sets the given sync status in the same write.
     */
    public static UpdateSpecification<SqliteAccess> user(long id, long userId, SyncStatus syncStatus) {
        return sqliteAccess -> {
            ContentResolver cr = sqliteAccess.context().getContentResolver();
            return new UpdateBuilder()
                .putValue("sync_status", syncStatus)
                .putValue("user_id", userId)
                .where(equal("_id", id))
                .update(cr, LeafTable.CONTENT_URI);
        };
    }

    /**
     * Only settings_last_changed and sync_status change, so other fields keep their stored values.
     */
    public static UpdateSpecification<SqliteAccess> settingsLastChanged(long id, Date settingsLastChanged, SyncStatus syncStatus) {
        return sqliteAccess -> {
            ContentResolver cr = sqliteAccess.context().getContentResolver();
            return new UpdateBuilder()
                .putValue("settings_last_changed", settingsLastChanged)
                .putValue("sync_status", syncStatus)
                .where(equal("_id", id))
                .update(cr, LeafTable.CONTENT_URI);
        };
    }

    /**
     * The percentage is stored as given, with no range check.
     */
    public static UpdateSpecification<SqliteAccess> sleepMemoryFreePercentage(long id, double sleepMemoryFreePercentage, SyncStatus syncStatus) {
        return sqliteAccess -> {
            ContentResolver cr = sqliteAccess.context().getContentResolver();
            return new UpdateBuilder()
                .putValue("sleep_memory_free_percentage", sleepMemoryFreePercentage)
                .putValue("sync_status", syncStatus)
                .where(equal("_id", id))
                .update(cr, LeafTable.CONTENT_URI);
        };
    }
    //endregion

    public LeafRepository(Scheduler scheduler, Context context, SqlBrite db) {
        // The parent constructor takes the same values in a different order: context, db, then
        // scheduler.
        super(context, db, scheduler);
    }

    @Override
    public int delete(Leaf leaf) {

        // Deletes by local _id only and returns the number of rows the content provider reports as
        // removed.
        return new DeleteBuilder()
            .where(equal("_id", leaf.getId()))
            .delete(context.getContentResolver(), LeafTable.CONTENT_URI);
    }

    @Override
    public long insert(Leaf leaf, SyncStatus syncStatus) {
        // Inserts every column from asContentValues, so a leaf without a user, firmware version or
        // settings object leaves those id columns out of the insert.
        InsertBuilder builder = new InsertBuilder().values(asContentValues(leaf, syncStatus));
        Uri uri = builder.insert(context.getContentResolver(), LeafTable.CONTENT_URI);
        // The provider returns the new row's URI, and idFromUri derives the id that insert
        // returns.
        return CacaoContract.idFromUri(uri);
    }

    @Override
    public int update(Leaf leaf) {
        // always set the modif timestamp -> pending_upload
        leaf.setModifiedTmstp(new Timestamp(System.currentTimeMillis()));
        // The timestamp is set on the caller's Leaf before delegating, so the object itself is
        // changed and the new time goes out together with the PENDING_UPLOAD status.
        return update(syncStatus(leaf, SyncStatus.PENDING_UPLOAD));
    }

    private static Uri leafAggregateUri() {
        // Appends "with_leaf_aggregate" to the table URI; queries that name columns as leaf._id or
        // leaf.server_id read from this path.
        return LeafTable.CONTENT_URI.buildUpon().appendPath("with_leaf_aggregate").build();
    }

    private static ContentValues asContentValues(Leaf leaf, SyncStatus syncStatus) {
        // Builds a fresh set of column values on each call, so insert and update never share
        // state.
        ContentValues cv = new ContentValues();
        // report a leaf whose password was reset to the default value
        if ("000000".equals(leaf.getPassword())) {
            // The leaf's text form is attached as a crash-report key before logging, and the write
            // then carries on with the same password.
            FirebaseCrashlytics.getInstance().setCustomKey("leaf", leaf.toString());
            Logger2.log(new IllegalStateException(), "Something is messing up my LEAF password!");
        }

        cv.put("server_id", leaf.getServerId());
        // The status is stored as its enum name, for example PENDING_UPLOAD becomes
        // "PENDING_UPLOAD".
        cv.put("sync_status", syncStatus.name());
        // Timestamps and dates go through the SqlUtils formatters so stored values keep one text
        // format that queries can compare.
        cv.put("modified_tmstp", formatTimestamp(leaf.getModifiedTmstp()));
        cv.put("password", leaf.getPassword());
        cv.put("hardware_version", leaf.getHardwareVersion());
        cv.put("title", leaf.getTitle());
        cv.put("bt_device_address", leaf.getBtDeviceAddress());
        cv.put("chip_address", leaf.getChipAddress());
        cv.put("leaf_last_synced", formatDateValue(leaf.getLeafLastSynced()));
        cv.put("settings_last_changed", formatDateValue(leaf.getSettingsLastChanged()));
        cv.put("current_mode", leaf.getCurrentMode());
        cv.put("step_memory_free_percentage", leaf.getStepMemoryFreePercentage());
        cv.put("sleep_memory_free_percentage", leaf.getSleepMemoryFreePercentage());
        cv.put("firmware_version", leaf.getFirmwareVersion());
        cv.put("leaf_last_date_and_time", formatDateValue(leaf.getLeafLastDateAndTime()));
        cv.put("type", leaf.getType());

        // Related objects are written as their ids only, and only when the object is non-null.
        if (leaf.getUser() != null) {
            cv.put("user_id", leaf.getUser().getId());
        }

        if (leaf.getCurrentFwVersion() != null) {
            cv.put("current_fw_version_id", leaf.getCurrentFwVersion().getId());
        }

        if (leaf.getLeafUserSettings() != null) {
            cv.put("leaf_user_settings_id", leaf.getLeafUserSettings().getId());
        }

        return cv;
    }
}
