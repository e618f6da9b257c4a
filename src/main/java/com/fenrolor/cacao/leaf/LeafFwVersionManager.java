/*
 * Keeps a leaf's firmware version records. saveFwVersion creates a version stamped with the
 * current time, createFwVersionRecord links it to the leaf and firmware settings found by local id
 * and inserts it, and the returned row id then becomes the leaf's current firmware version, marked
 * PENDING_UPLOAD. resolveFwVersion instead links a version to settings found by server id and
 * writes the inserted id back into it. fetchCurrentFwVersionId reads the current id straight from
 * the leaf table through the content resolver.
 */
package com.fenrolor.cacao.leaf;

import android.content.Context;
import android.database.Cursor;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.LeafFwVersion;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafFwVersionRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;

import app.sqlbuilder.Condition;
import app.sqlbuilder.QueryBuilder;

import java.util.Date;

import rx.Observable;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class LeafFwVersionManager {

    private final Context context;
    private final LeafRepository leafRepository;
    private final LeafFwSettingsRepository fwSettingsRepository;
    private final LeafFwVersionRepository fwVersionRepository;

    LeafFwVersionManager(
            final LeafRepository leafRepository,
            final LeafFwSettingsRepository fwSettingsRepository,
            final LeafFwVersionRepository fwVersionRepository,
            final Context context) {
        this.context = context;
        this.leafRepository = leafRepository;
        this.fwSettingsRepository = fwSettingsRepository;
        this.fwVersionRepository = fwVersionRepository;
    }

    /**
     * Points the leaf at the new version and sets its sync status to PENDING_UPLOAD in one update.
     */
    private void updateCurrentFwVersion(final long leafId, final Long fwVersionId) {
        leafRepository.update(
                LeafRepository.currentFwVersion(leafId, fwVersionId, CacaoContract.SyncStatus.PENDING_UPLOAD));
    }

    private static void logFwVersionInsertError(final Throwable error) {
        Timber.e(error, "Error while inserting fw version");
    }

    public Observable<Long> createFwVersionRecord(
                final LeafFwVersion fwVersion,
                final long fwSettingsId,
                final long leafId,
                final CacaoContract.SyncStatus syncStatus) {
        // Both lookups take only their first result, so zip runs the insert once; null is the
        // default given for a missing leaf or settings row.
        return Observable.zip(
                leafRepository.get(LeafRepository.byIdOrDefault(leafId, null)).first(),
                fwSettingsRepository.get(LeafFwSettingsRepository.byIdOrDefault(fwSettingsId, null)).first(),
                (leaf, fwSettings) -> insertFwVersion(fwVersion, syncStatus, leaf, fwSettings)
        );
    }

    /**
     * Settings are matched by the server id held in the version's current settings; the local
     * record found replaces them before insertion.
     */
    Observable<LeafFwVersion> resolveFwVersion(
            final LeafFwVersion fwVersion,
            final CacaoContract.SyncStatus syncStatus) {

        return fwSettingsRepository
                .get(LeafFwSettingsRepository.byServerIdOrDefault(fwVersion.getLeafFwSettings().getServerId(), null))
                .first()
                .map(fwSettings -> attachFwVersionId(fwVersion, syncStatus, fwSettings));
    }

    /**
     * Mutates the passed version in place before inserting, so the caller's object ends up linked
     * to these rows.
     */
    private Long insertFwVersion(
            final LeafFwVersion fwVersion,
            final CacaoContract.SyncStatus syncStatus,
            final Leaf leaf,
            final LeafFwSettings fwSettings) {
        fwVersion.setLeafFwSettings(fwSettings);
        fwVersion.setLeaf(leaf);
        final Long fwVersionId = fwVersionRepository.insert(fwVersion, syncStatus);
        return fwVersionId;
    }

    private LeafFwVersion attachFwVersionId(
            final LeafFwVersion fwVersion,
            final CacaoContract.SyncStatus syncStatus,
            final LeafFwSettings fwSettings) {
        fwVersion.setLeafFwSettings(fwSettings);
        // The inserted row id is written back so the returned version can be referenced locally.
        final Long oldFwVersionId = fwVersionRepository.insert(fwVersion, syncStatus);
        fwVersion.setId(oldFwVersionId);
        return fwVersion;
    }

    public long fetchCurrentFwVersionId(long leafId) {
        final Cursor c = new QueryBuilder()
                .columns("current_fw_version_id")
                .where(Condition.equal("_id", leafId))
                .query(context.getContentResolver(),
                        CacaoContract.LeafTable.CONTENT_URI);
        // -1 stands for no leaf row with this id.
        long fwVersionId = -1L;
        if (c.moveToFirst()) {
            fwVersionId = c.getLong(c.getColumnIndex("current_fw_version_id"));
        }
        c.close();
        return fwVersionId;
    }

    public void saveFwVersion(final long leafId, long fwSettingsId) {
        // Only the timestamp is set here; leaf and settings are filled in by insertFwVersion.
        final LeafFwVersion fwVersion = new LeafFwVersion();
        fwVersion.setUpdateTmstp(new Date());
        // The insert and leaf update run on the IO scheduler and return nothing; a failure is only
        // logged and leaves the leaf's current version unchanged.
        createFwVersionRecord(
                fwVersion, fwSettingsId, leafId, CacaoContract.SyncStatus.PENDING_UPLOAD
        ).first().subscribeOn(
                Schedulers.io()
        ).subscribe(
                currentFwVersionId -> updateCurrentFwVersion(leafId, currentFwVersionId),
                error -> logFwVersionInsertError(error)
        );
    }
}
