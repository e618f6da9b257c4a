/*
 * Keeps per-leaf user settings in step with the server. applyServerSettings resolves each
 * downloaded settings object to a local leaf through the leaf's server id. It then loads that
 * leaf's latest local settings and merges the two by modified timestamp. uploadPendingSettings
 * sends every PENDING_UPLOAD settings row to the change endpoint, puts the local id on the reply,
 * stores it as SYNCED and reports its timestamp to the sink.
 */
package app.sync;

import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.LeafUserSettings;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.util.HttpUtils;
import com.fenrolor.cacao.util.ListUtils;
import com.fenrolor.cacao.web.service.LeafWebService;

import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

import functions.EmptyAction;
public class LeafUserSettingsSync {

    private LeafUserSettingsRepository settingsRepository;

    private LeafRepository leafRepository;

    private LeafWebService leafWebService;

    LeafUserSettingsSync(LeafUserSettingsRepository settingsRepository, LeafRepository leafRepository, LeafWebService leafWebService) {
        this.leafWebService = leafWebService;
        this.settingsRepository = settingsRepository;
        this.leafRepository = leafRepository;
    }

    /**
     * With no local settings, the server copy is inserted and the leaf row is pointed at the new
     * id and marked PENDING_UPLOAD. A strictly newer local copy is kept and queued for upload.
     * Ties go to the server copy, so local 1500 ms against server 1500 ms stores the server
     * version under the local id.
     */
    private void mergeSettings(LeafUserSettings settings, Long leafId, LeafUserSettings local) {
        if (local == null) {
            long localId = settingsRepository.insert(settings, CacaoContract.SyncStatus.SYNCED, leafId);

            leafRepository.update(LeafRepository.leafUserSettings(leafId, localId, CacaoContract.SyncStatus.PENDING_UPLOAD));
        } else if (local.getModifiedTmstp().getTime() > settings.getModifiedTmstp().getTime()) {
            local.setServerId(settings.getServerId());

            settingsRepository.update(LeafUserSettingsRepository.withSyncStatusWithLeafId(local, CacaoContract.SyncStatus.PENDING_UPLOAD, leafId));
        } else {
            settings.setId(local.getId());

            settingsRepository.update(LeafUserSettingsRepository.withSyncStatusWithLeafId(settings, CacaoContract.SyncStatus.SYNCED, leafId));
        }
    }

    private Observable<LeafUserSettings> loadLatestSettings(LeafUserSettings settings, Long leafId) {
        // null is passed as the default, which mergeSettings takes as no local settings for the
        // leaf.
        return settingsRepository.get(LeafUserSettingsRepository.latestByLeafIdOrDefault(leafId, null))
                .first()
                .doOnNext(latest -> {
                    mergeSettings(settings, leafId, latest);
                });
    }

    private Observable<Long> fetchLeafIdByServerId(String leafServerId) {
        // Settings whose leaf has no local row are dropped by the filter and never merged.
        return leafRepository.get(LeafRepository.byIdOrDefault(leafServerId, null))
                .first()
                .filter(EmptyAction::notNull)
                .map(Entity::getId);
    }

    private Observable<LeafUserSettings> syncSettingsForLeaf(LeafUserSettings settings) {
        return fetchLeafIdByServerId(settings.getLeaf().getServerId())
                .flatMap(leafId -> loadLatestSettings(settings, leafId));
    }

    public void applyServerSettings(Set<Entity> settings) {
        Observable.from(ListUtils.nullToEmpty(settings))
                .ofType(LeafUserSettings.class)
                .flatMap(this::syncSettingsForLeaf)
                .subscribe(EmptyAction::call, ErrorLogger.instance::logError);
    }

    private LeafUserSettings pushSettings(LeafUserSettings s) {
        try {
            // The local id is read before the call because the server reply replaces it; restoring
            // it makes the later update target the existing local row.
            long id = s.getId();
            LeafUserSettings saved = HttpUtils.executeBody(leafWebService.changeLeafUserSettings(s.getServerId(), s));
            saved.setId(id);
            return saved;
        } catch (Exception e) {
            throw Exceptions.propagate(e);
        }
    }

    private Observable<LeafUserSettings> pushSettingsList(List serverSettings) {
        return Observable.from(serverSettings)
                .map((Func1<LeafUserSettings, LeafUserSettings>) s -> pushSettings(s));
    }

    private void markSettingsSynced(SyncManager2.SyncTimestampSink syncTimestampSink, LeafUserSettings changed) {
        // No leaf id is passed, and the sink gets the timestamp of the server's reply.
        settingsRepository.update(LeafUserSettingsRepository.withSyncStatusWithLeafId(changed, CacaoContract.SyncStatus.SYNCED, null));
        syncTimestampSink.accept(changed.getModifiedTmstp().getTime());
    }

    public void uploadPendingSettings(SyncManager2.SyncTimestampSink syncTimestampSink) {
        // One failed push ends the stream through the error logger, leaving the remaining settings
        // PENDING_UPLOAD.
        settingsRepository.query(LeafUserSettingsRepository.withSyncStatus(CacaoContract.SyncStatus.PENDING_UPLOAD))
                .first()
                .flatMap(this::pushSettingsList)
                .subscribe(
                        s -> markSettingsSynced(syncTimestampSink, s),
                        ErrorLogger.instance::logError
                );
    }
}
