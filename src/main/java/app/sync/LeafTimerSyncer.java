/*
 * Keeps leaf timers in step between the local repository and the server, in both directions.
 * syncTimers applies server-sent timers locally: it finds the local leaf by the timer's leaf
 * server id and reconciles the stored timer by modification time. syncPendingTimers uploads timers
 * marked PENDING_UPLOAD, changing those with a server id and adding the rest. A 409 on add
 * triggers a full timer fetch and a change of the matching server timer. Every successful upload
 * stores the merged timer as SYNCED and reports the server's modification time to the timestamp
 * sink.
 */
package app.sync;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafTimer;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;
import com.fenrolor.cacao.model.sync.SyncData;
import com.fenrolor.cacao.util.HttpUtils;
import com.fenrolor.cacao.util.ListUtils;
import com.fenrolor.cacao.util.diagnostics.DiagnosticsReporter;
import com.fenrolor.cacao.web.service.LeafWebService;
import com.fenrolor.cacao.web.service.SyncWebService;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import functions.EmptyAction;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.sql.Timestamp;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import logging.Logger2;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;

import rx.exceptions.Exceptions;

import sync.TimestampUtils;

public class LeafTimerSyncer {

    private LeafTimerRepository leafTimerRepository;
    private SyncWebService syncWebService;
    private LeafWebService leafWebService;
    private LeafRepository leafRepository;

    LeafTimerSyncer(LeafTimerRepository leafTimerRepository, LeafRepository leafRepository,
                    SyncWebService syncWebService, LeafWebService leafWebService) {
        this.syncWebService = syncWebService;
        this.leafWebService = leafWebService;
        this.leafTimerRepository = leafTimerRepository;
        this.leafRepository = leafRepository;
    }

    // Fetches the server's timers to find the one the local timer clashes with, then updates that one instead
    private void resolveConflict(Response<LeafTimer> rsp, LeafTimer alarmModel, SyncManager2.SyncTimestampSink timestampSink) throws
            HttpException, IOException {
        // Diagnostics are recorded before any network call, so a crash during resolution still
        // carries the leaf id and the local timer id.
        DiagnosticsReporter.recordSessionState(alarmModel.getLeaf().getId());
        FirebaseCrashlytics.getInstance().setCustomKey("conflict_timer_local_id", alarmModel.getId().toString());
        // Records a snapshot of all local timers as a crash-report key.
        queryAllTimers();
        Logger2.warn(new HttpException(rsp),"LeafTimer server conflict. Gonna try to fetch conflicting timer, and retry.");
        List<String> elements = new LinkedList<>();
        elements.add("leaf-timer");
        // A sync from timestamp 0, limited to "leaf-timer", asks for every server timer. The one
        // belonging to this timer's leaf is treated as the clashing timer, and the local timer is
        // changed under its server id.
        Call<SyncData> changeExchangeSyncCall = syncWebService.sync((long) 0, elements);
        Response<SyncData> syncDataResponse = changeExchangeSyncCall.execute();
        HttpUtils.checkSuccessful(syncDataResponse);
        SyncData syncData = syncDataResponse.body();

        // Changed elements are grouped by type name, and "leaf-timer" is the same key the request
        // was limited to.
        Set<Entity> conflictedTimers = syncData.getChangedElements().getElements().get("leaf-timer");

        if (conflictedTimers == null || conflictedTimers.isEmpty()) {
            throw new RuntimeException("There is a conflict with server alarm, but no conflicting alarm was found!");
        }
        // If the local leaf has no server id, nothing can match, and the exception below is
        // thrown.
        String leafServerId = alarmModel.getLeaf().getServerId();
        LeafTimer serverTimer = null;
        for (Entity entity : conflictedTimers) {
            LeafTimer candidate = (LeafTimer) entity;
            if (leafServerId != null && candidate.getLeaf() != null
                    && leafServerId.equals(candidate.getLeaf().getServerId())) {
                serverTimer = candidate;
                break;
            }
        }
        if (serverTimer == null) {
            throw new RuntimeException("There is a conflict with server alarm, but no conflicting alarm was found!");
        }
        // Setting the server id first makes the body sent by changeTimer carry the server timer's
        // id.
        alarmModel.setServerId(serverTimer.getServerId());

        changeTimer(timestampSink, alarmModel, serverTimer.getServerId());
    }


    /**
     * Reconciles one server timer against the local one. With no local timer, the server timer is
     * inserted as SYNCED. Otherwise the newer side wins: for example, local 1,000,500 ms against
     * server 1,000,000 ms keeps the local data and re-queues it.
     */
    private void saveTimer(LeafTimer serverTimer, Leaf leaf, @Nullable LeafTimer storedTimer) {
        Long leafId = leaf.getId();
        if (storedTimer == null) {
            leafTimerRepository.insert(serverTimer, CacaoContract.SyncStatus.SYNCED, leafId);
            return;
        }

        // A locally newer timer keeps its changes and is queued for upload again
        if (storedTimer.getModifiedTmstp().after(serverTimer.getModifiedTmstp())) {
            storedTimer.setServerId(serverTimer.getServerId());
            leafTimerRepository.update(LeafTimerRepository.withSyncStatusWithLeafId(storedTimer, CacaoContract.SyncStatus.PENDING_UPLOAD, leafId));
        } else {
            serverTimer.setId(storedTimer.getId());
            leafTimerRepository.update(LeafTimerRepository.withSyncStatusWithLeafId(serverTimer, CacaoContract.SyncStatus.SYNCED, leafId));
        }
    }

    private static void logAllTimers(List<LeafTimer> allTimers) {
        FirebaseCrashlytics.getInstance().setCustomKey("all_timers", allTimers.toString());
    }

    private Observable<LeafTimer> syncTimerForLeaf(LeafTimer serverTimer, Leaf storedLeaf) {
        return findLocalTimer(serverTimer, storedLeaf);
    }

    /**
     * Looks up the local leaf by the timer's leaf server id and takes only its first emission. A
     * null leaf is filtered out, so that timer is skipped.
     */
    private Observable<LeafTimer> syncTimer(LeafTimer serverTimer) {
        return leafRepository.get(LeafRepository.byIdOrDefault(serverTimer.getLeaf().getServerId(), null))
                .first().filter(EmptyAction::notNull).flatMap(leaf -> syncTimerForLeaf(serverTimer, leaf));
    }

    private static Boolean hasLeaf(LeafTimer leafTimer) {
        return leafTimer.getLeaf() != null;
    }

    /**
     * Timers that already have a server id are changed; the rest are added under their leaf's
     * server id. Checked exceptions are wrapped so they can leave doOnNext, and a failure ends the
     * whole pass.
     */
    private void syncTimerWithServer(SyncManager2.SyncTimestampSink timestampSink, LeafTimer leafTimer) {
        String serverId = leafTimer.getServerId();
        try {

            if (serverId != null)
                changeTimer(timestampSink, leafTimer, serverId);
            else
                addTimer(timestampSink, leafTimer, leafTimer.getLeaf().getServerId());
        } catch (Exception e) {
            throw Exceptions.propagate(e);
        }
    }

    /**
     * Returns null for an empty list, which saveTimer treats as "no local timer". Only the first
     * timer of a leaf is ever compared.
     */
    private static LeafTimer firstTimer(List<LeafTimer> allLeafTimers) {
        if (allLeafTimers.isEmpty()) {
            return null;
        }
        return allLeafTimers.get(0);
    }

    private void saveTimerLocally(LeafTimer serverTimer, Leaf storedLeaf, LeafTimer storedTimer) {
        saveTimer(serverTimer, storedLeaf, storedTimer);
    }

    private void queryAllTimers() {
        leafTimerRepository.query(LeafTimerRepository.all()).first().subscribe(LeafTimerSyncer::logAllTimers, ErrorLogger.AppErrors::logError);
    }

    /**
     * The parameter named leafId receives the timer's server id at both call sites.
     */
    private void changeTimer(SyncManager2.SyncTimestampSink timestampSink, LeafTimer alarmModel, String leafId) throws IOException, HttpException {
        Call<LeafTimer> changeLeafAlarmCall = leafWebService.changeLeafTimer(leafId, alarmModel);
        LeafTimer rsp = HttpUtils.executeBody(changeLeafAlarmCall);
        applyServerTimer(rsp, alarmModel, timestampSink);

    }

    /**
     * A 409 response is handed to resolveConflict in place of the normal result handling.
     */
    private void addTimer(SyncManager2.SyncTimestampSink timestampSink, LeafTimer timerModel, String leafId) throws
            IOException, HttpException {
        Call<LeafTimer> addLeafTimerCall = leafWebService.addLeafTimer(leafId, timerModel);
        Response<LeafTimer> rsp = addLeafTimerCall.execute();

        if (HttpUtils.checkErrorCode(rsp, HttpURLConnection.HTTP_CONFLICT)) {
            resolveConflict(rsp, timerModel, timestampSink);
            return;
        }
        applyServerTimer(rsp.body(), timerModel, timestampSink);
    }

    @NonNull
    private Observable<LeafTimer> findLocalTimer(LeafTimer serverTimer, Leaf storedLeaf) {
        return leafTimerRepository
                .query(LeafTimerRepository.withLeafId(storedLeaf.getId()))
                .first()
                .map(LeafTimerSyncer::firstTimer)
                .doOnNext(storedTimer -> saveTimerLocally(serverTimer, storedLeaf, storedTimer));
    }

    /**
     * Keeps the later of the two modification times locally, but the sink gets the server's time.
     * For example, local 1,000,500 and server 1,000,000 store 1,000,500 and report 1,000,000.
     */
    private void applyServerTimer(LeafTimer serverTimer, LeafTimer localTimer, SyncManager2.SyncTimestampSink timestampSink) {
        Timestamp newModifiedTmstp = TimestampUtils.max(localTimer.getModifiedTmstp(), serverTimer.getModifiedTmstp());
        localTimer.setServerId(serverTimer.getServerId());
        localTimer.setModifiedTmstp(newModifiedTmstp);
        leafTimerRepository.update(LeafTimerRepository.withSyncStatusWithLeafId(localTimer, CacaoContract.SyncStatus.SYNCED, localTimer.getLeaf().getId()));
        timestampSink.accept(serverTimer.getModifiedTmstp().getTime());
    }

    /**
     * A null set becomes empty. Each element is cast to LeafTimer, so an element of another type
     * fails the stream, and errors are only logged.
     */
    public void syncTimers(Set<Entity> changedElements) {
        Observable.from(ListUtils.nullToEmpty(changedElements)).cast(LeafTimer.class)
                .flatMap(this::syncTimer).subscribe(EmptyAction::ignore, ErrorLogger.AppErrors::logError);
    }

    /**
     * Pending timers are read once, ordered by the "modified_tmstp" column. Timers without a leaf
     * are skipped, and the first failure stops the remaining uploads in this pass.
     */
    public void syncPendingTimers(SyncManager2.SyncTimestampSink timestampSink) throws IOException, HttpException {
        leafTimerRepository.query(LeafTimerRepository.withSyncStatus(CacaoContract.SyncStatus.PENDING_UPLOAD, "modified_tmstp"))
                .first()
                .flatMap(Observable::from)
                .filter(LeafTimerSyncer::hasLeaf)
                .doOnNext(leafTimer -> syncTimerWithServer(timestampSink, leafTimer))
                .subscribe(EmptyAction::ignore, ErrorLogger.AppErrors::logError);
    }
}
