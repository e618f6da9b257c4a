/*
 * Mirrors leaf changes between the server and the local database in both directions.
 * applySyncResults first handles deleted entities, then merges or inserts each changed leaf
 * together with its firmware versions and their settings, resolving related rows by server id.
 * uploadPendingLeaves does the reverse for leaves marked PENDING_UPLOAD. For each such leaf it
 * first sends its current firmware version if that is also pending, then the leaf itself,
 * reporting each server modified timestamp to the given sink. Each pipeline is subscribed as soon
 * as it is built, with results ignored and errors passed to the error logger; the first error ends
 * that pipeline, skipping its remaining items.
 */
package app.sync;

import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.DeletedEntity;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.LeafFwVersion;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafFwVersionRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.util.ListUtils;
import com.fenrolor.cacao.util.HttpUtils;
import com.fenrolor.cacao.util.diagnostics.DiagnosticsReporter;
import com.fenrolor.cacao.web.service.LeafWebService;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Set;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;

import functions.EmptyAction;
public class LeafSync {
    private LeafRepository leafRepository;
    private LeafFwVersionRepository leafFwVersionRepository;
    private LeafFwSettingsRepository leafFwSettingsRepository;
    private UserRepository userRepository;
    private LeafService leafService;
    private LeafWebService leafWebService;

    LeafSync(UserRepository userRepository, LeafService leafService, LeafRepository leafRepository,
             LeafFwVersionRepository leafFwVersionRepository, LeafFwSettingsRepository leafFwSettingsRepository, LeafWebService leafWebService) {
        this.leafRepository = leafRepository;
        this.leafFwVersionRepository = leafFwVersionRepository;
        this.leafFwSettingsRepository = leafFwSettingsRepository;
        this.userRepository = userRepository;
        this.leafService = leafService;
        this.leafWebService = leafWebService;
    }

    // Merges into an existing local leaf, or inserts the leaf when none is stored yet
    private void reconcileLeaf(Leaf localLeaf, Leaf serverLeaf) {
        if (serverLeaf != null) {
            mergeLeaf(localLeaf, serverLeaf);
        } else {
            insertLeafWithUser(localLeaf);
        }
    }

    private void updateCurrentFwVersion(Long leafId, Long fwVersionId) {
        leafRepository.update(LeafRepository.currentFwVersion(leafId, fwVersionId, CacaoContract.SyncStatus.SYNCED));
    }

    private Observable<Long> resolveFwVersion(LeafFwVersion leafFwVersion, Long leafId, LeafFwVersion fwVersionFromDb) {
        // A version not yet stored locally is inserted with its settings first, so either branch
        // yields a local version id for updateCurrentFwVersion.
        if (fwVersionFromDb == null) {
            return insertFwSettings(leafFwVersion, leafId);
        }
        else {
            return Observable.just(fwVersionFromDb.getId());
        }
    }

    private Observable<Leaf> pushLeafUpload(SyncManager2.SyncTimestampSink syncTimestampSink, Leaf leaf) {
        return uploadCurrentFwVersion(syncTimestampSink, leaf);
    }

    private void pushLeafChange(SyncManager2.SyncTimestampSink syncTimestampSink, Leaf leaf) {
        try {
            // The leaf returned by the server, not the local object, supplies the stored
            // timestamp, so the local row takes the server's modified time.
            Leaf updatedLeaf = HttpUtils.executeBody(leafWebService.changeLeaf(leaf.getServerId(), leaf));
            leafRepository.update(LeafRepository.modifiedTmstp(updatedLeaf, updatedLeaf.getModifiedTmstp(), CacaoContract.SyncStatus.SYNCED));
            syncTimestampSink.accept(updatedLeaf.getModifiedTmstp().getTime());
        } catch (Exception ex) {
            throw rx.exceptions.Exceptions.propagate(ex);
        }
    }

    private Leaf pushFwVersion(Leaf leafToSync, SyncManager2.SyncTimestampSink syncTimestampSink, LeafFwVersion dbFwVersion) {
        // A null here means the current version was not found in PENDING_UPLOAD state, so the leaf
        // passes through without a firmware request.
        if (dbFwVersion == null) {
            return leafToSync;
        }
        try {
            // The version is posted under the leaf's server id; the reply's server id and
            // timestamp are then copied onto the local row found by its local id.
            LeafFwVersion dbLeafFwVersion = HttpUtils.executeBody(leafWebService.addFwVersion(leafToSync.getServerId(), dbFwVersion));
            Long id = dbFwVersion.getId();
            leafFwVersionRepository.update(LeafFwVersionRepository.updateAfterSyncToServer(id, dbLeafFwVersion.getServerId(), dbLeafFwVersion.getModifiedTmstp(), CacaoContract.SyncStatus.SYNCED));
            syncTimestampSink.accept(dbLeafFwVersion.getModifiedTmstp().getTime());
        } catch (Exception ex) {
            // Diagnostics are recorded before rethrowing, so the failed version and the leaf id
            // are reported even though the error ends the upload stream.
            DiagnosticsReporter.logFirmwareVersion(dbFwVersion, leafToSync.getId());
            throw rx.exceptions.Exceptions.propagate(ex);
        }
        return leafToSync;
    }

    private void linkFwVersion(LeafFwVersion leafFwVersion, Long leafId) {
        if (leafFwVersion != null) {
            // Looks the version up by server id together with its settings; a null result makes
            // resolveFwVersion insert it. Because this pipeline is subscribed here, the caller
            // does not wait for the leaf's current version to be set.
            leafFwVersionRepository.get(LeafFwVersionRepository.byServerIdOrDefaultWithFwSettings(leafFwVersion.getServerId(), null))
                    .first()
                    .flatMap(fwVersionFromDb -> resolveFwVersion(leafFwVersion, leafId, fwVersionFromDb))
                    .subscribe(fwVersionId -> updateCurrentFwVersion(leafId, fwVersionId), ErrorLogger.instance::logError);
        }
    }

    private Observable<Leaf> uploadCurrentFwVersion(SyncManager2.SyncTimestampSink syncTimestampSink, Leaf leaf) {
        Entity currentFwVersion = leaf.getCurrentFwVersion();
        // Only a version that already has a local id can be queried; otherwise the leaf goes
        // straight on to pushLeafChange.
        if (currentFwVersion != null && currentFwVersion.getId() != null) {
            return leafFwVersionRepository.get(LeafFwVersionRepository.byIdWithSyncStatusWithFwSettings(currentFwVersion.getId(), CacaoContract.SyncStatus.PENDING_UPLOAD, "modified_tmstp", null))
                    .first()
                    .map(dbFwVersion -> pushFwVersion(leaf, syncTimestampSink, dbFwVersion));
        }
        return Observable.just(leaf);
    }

    private void mergeLeaf(Leaf leafToSync, Leaf dbLeaf) {
        // Reads the current firmware version before it is cleared two lines down, and links it to
        // the stored leaf's id rather than to the incoming object.
        linkFwVersion(leafToSync.getCurrentFwVersion(), dbLeaf.getId());
        // The user, current firmware version and user settings are nulled on the incoming object
        // before it is written with SYNCED status.
        leafToSync.setUser(null);
        leafToSync.setCurrentFwVersion(null);
        leafToSync.setLeafUserSettings(null);
        // Missing timestamps default to the current time, the same as on the insert path in
        // insertLeafWithUser.
        if (leafToSync.getSettingsLastChanged() == null) {
            leafToSync.setSettingsLastChanged(new Date());
        }
        if (leafToSync.getLeafLastSynced() == null) {
            leafToSync.setLeafLastSynced(new Date());
        }
        leafRepository.update(LeafRepository.syncStatus(leafToSync, CacaoContract.SyncStatus.SYNCED));
    }

    private void applyLeafChanges(Set<Entity> changedEntities) {
        // cast fails on any entity that is not a Leaf, which ends the stream through the error
        // logger.
        Observable.from(ListUtils.nullToEmpty(changedEntities))
                .cast(Leaf.class)
                .flatMap(this::findServerLeaf)
                .subscribe(EmptyAction::ignore, ErrorLogger.instance::logError);
    }

    /**
     * Each deleted entity's server id is looked up as a local leaf. Entries with no local match
     * are dropped by EmptyAction::isNotNull before deleteLeafOnServer.
     */
    private void deleteRemovedLeaves(Set<DeletedEntity> removedFwVersions) throws IOException, HttpException {
        Observable.from(ListUtils.nullToEmpty(removedFwVersions))
                .flatMap(this::findDeletedLeaf)
                .filter(EmptyAction::isNotNull)
                .flatMap(this::deleteLeafOnServer)
                .subscribe(EmptyAction::ignore, ErrorLogger.instance::logError);
    }

    private void insertLeafWithUser(Leaf leafToSync) {
        if (leafToSync.getSettingsLastChanged() == null) {
            leafToSync.setSettingsLastChanged(new Date());
        }
        if (leafToSync.getLeafLastSynced() == null) {
            leafToSync.setLeafLastSynced(new Date());
        }
        // Needs a logged-in user: when the lookup yields null, the filter drops it, and neither
        // the leaf nor its firmware versions are inserted.
        userRepository.get(UserRepository.withIdOrDefault(userRepository.getLoggedInUserId(), null))
                .first()
                .filter(EmptyAction::isNotNull)
                .map(user -> attachUserToLeaf(leafToSync, user))
                .flatMap(insertedLeaf -> insertFwVersions(insertedLeaf))
                .subscribe(EmptyAction::ignore, ErrorLogger.instance::logError);
    }

    private Observable<Long> insertFwSettings(LeafFwVersion leafFwVersion, Long leafId) {
        // The null default is not filtered out here, so a version whose settings have no local row
        // reaches insertFwVersion with null settings.
        return leafFwSettingsRepository
                .get(LeafFwSettingsRepository.byServerIdOrDefault(leafFwVersion.getLeafFwSettings().getServerId(), null))
                .first()
                .map(leafFwSettings -> insertFwVersion(leafFwVersion, leafId, leafFwSettings));
    }

    private Observable<Leaf> findServerLeaf(Leaf leaf) {
        // Searches local leaves by the incoming leaf's server id; doOnNext runs the merge or
        // insert while the leaf itself passes on unchanged.
        return leafRepository.get(LeafRepository.byIdOrDefault(leaf.getServerId(), null))
                .first()
                .doOnNext(serverLeaf -> reconcileLeaf(leaf, serverLeaf));
    }

    private Observable<Leaf> findDeletedLeaf(DeletedEntity deletedEntity) {
        return leafRepository.get(LeafRepository.byIdOrDefault(deletedEntity.getServerId(), null))
                .first();
    }

    private Observable<Leaf> deleteLeafOnServer(Leaf leaf) {
        try {
            // Only exceptions thrown while building the observable are caught and rethrown
            // unchecked; errors the observable emits later reach the subscriber's logger instead.
            return leafService.syncLeaf(leaf.getId(), false);
        } catch (Exception ex) {
            throw rx.exceptions.Exceptions.propagate(ex);
        }
    }

    private Leaf attachUserToLeaf(Leaf leafToSync, User user) {
        leafToSync.setUser(user);
        // The new local id replaces the leaf's id, so that insertFwVersions attaches the firmware
        // versions to the inserted row.
        leafToSync.setId(leafRepository.insert(leafToSync, CacaoContract.SyncStatus.SYNCED));
        return leafToSync;
    }

    private Observable<Long> attachFwVersion(Leaf insertedLeaf, LeafFwVersion leafFwVersion) {
        return insertFwSettings(leafFwVersion, insertedLeaf.getId());
    }

    /**
     * versionIds is not read; this runs only after toList has collected the inserted ids. For
     * example, with versions A and B and current version B, both rows are inserted first, and then
     * B is looked up by server id and set as current.
     */
    private void linkCurrentFwVersion(Leaf insertedLeaf, List<Long> versionIds) {
        linkFwVersion(insertedLeaf.getCurrentFwVersion(), insertedLeaf.getId());
    }

    private Observable<List<Long>> insertFwVersions(Leaf insertedLeaf) {
        return Observable.from(ListUtils.nullToEmpty(insertedLeaf.getFwVersions()))
                .flatMap(leafFwVersion -> attachFwVersion(insertedLeaf, leafFwVersion))
                .toList()
                .doOnNext(versionIds -> linkCurrentFwVersion(insertedLeaf, versionIds));
    }

    private Long insertFwVersion(LeafFwVersion leafFwVersion, Long leafId, LeafFwSettings leafFwSettings) {
        leafFwVersion.setLeafFwSettings(leafFwSettings);
        // Stored with SYNCED status and tied to the given leaf id; the return value is used as the
        // version id when linking the leaf's current version.
        return leafFwVersionRepository.insert(leafFwVersion, CacaoContract.SyncStatus.SYNCED, leafId);
    }

    public void applySyncResults(Set<Entity> changedEntities, Set<DeletedEntity> removedFwVersions) throws IOException, HttpException {
        // Deletions are subscribed before changes, so a leaf listed in both sets is handed to
        // deletion handling first.
        deleteRemovedLeaves(removedFwVersions);
        applyLeafChanges(changedEntities);
    }

    public void uploadPendingLeaves(SyncManager2.SyncTimestampSink syncTimestampSink) throws IOException, HttpException {
        // first() takes a single snapshot of the pending leaves, so rows that become pending later
        // wait for the next call.
        leafRepository.query(LeafRepository.withSyncStatus(CacaoContract.SyncStatus.PENDING_UPLOAD))
                .first()
                .flatMap(Observable::from)
                .flatMap(leaf -> pushLeafUpload(syncTimestampSink, leaf))
                .doOnNext(leaf -> {
                    // Runs after pushLeafUpload has emitted the leaf, so the firmware version
                    // reaches the server before the leaf change; a failure in either step stops
                    // the remaining leaves.
                    pushLeafChange(syncTimestampSink, leaf);
                })
                .subscribe(EmptyAction::ignore, ErrorLogger.instance::logError);
    }
}
