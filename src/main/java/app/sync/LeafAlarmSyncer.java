/*
 * Keeps leaf alarms in step between the local repository and the server, in both directions.
 * uploadPendingAlarms reads PENDING_UPLOAD alarms and, for each, changes the alarm on the server
 * or adds it there. An HTTP 409 on add is resolved by finding the server's matching alarm and
 * retrying as a change. Replies are saved as SYNCED and their server time goes to the sink.
 * uploadChangedAlarms merges server alarms into local rows, matched by alarm index and leaf, and
 * the newer modified time wins. Both entry points subscribe internally and send errors to the app
 * error logger.
 */
package app.sync;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.datasync.provider.CacaoContract.SyncStatus;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafAlarm;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.sync.SyncData;
import com.fenrolor.cacao.util.HttpUtils;
import com.fenrolor.cacao.util.ListUtils;
import com.fenrolor.cacao.util.diagnostics.DiagnosticsReporter;
import com.fenrolor.cacao.web.service.LeafWebService;
import com.fenrolor.cacao.web.service.SyncWebService;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import logging.Logger2;

import sync.TimestampUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.sql.Timestamp;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.exceptions.Exceptions;

import functions.EmptyAction;
public class LeafAlarmSyncer {

    private LeafAlarmRepository alarmRepository;
    private LeafRepository leafRepository;
    private LeafWebService leafWebService;
    private SyncWebService syncWebService;

    LeafAlarmSyncer(LeafAlarmRepository alarmRepository,
                    LeafRepository leafRepository,
                    LeafWebService leafWebService,
                    SyncWebService syncWebService) {
        this.alarmRepository = alarmRepository;
        this.leafRepository = leafRepository;
        this.leafWebService = leafWebService;
        this.syncWebService = syncWebService;
    }

    private Observable<LeafAlarm> lookupLocalAlarm(LeafAlarm alarm, Leaf leaf) {
        return findLocalAlarm(alarm, leaf);
    }

    @NonNull
    private Observable<LeafAlarm> findLocalAlarm(LeafAlarm alarm, Leaf leaf) {
        // Uses only the first emission of the query and reduces its list to the first row or null.
        // The merge runs before that row, which may be null, goes downstream.
        return alarmRepository.query(LeafAlarmRepository.withAlarmIndexAndLeafId(alarm.getAlarmIndex(), leaf.getId()))
                .first()
                .map(LeafAlarmSyncer::firstOrNull)
                .doOnNext(localAlarm -> mergeWithLocalAlarm(alarm, leaf, localAlarm));
    }

    private void mergeWithLocalAlarm(LeafAlarm alarm, Leaf leaf, LeafAlarm localAlarm) {
        saveLocalAlarm(alarm, leaf, localAlarm);
    }

    /**
     * Save alarm locally.
     * Data will be uploaded to server during {@link #uploadPendingAlarms(SyncManager2.SyncTimestampSink)}
     * Update alarm if modified time of {@code alarm} is bigger.
     */
    private void saveLocalAlarm(LeafAlarm alarm, Leaf leaf, @Nullable LeafAlarm localAlarm) {
        // Equal times fall to the last branch. Example: a server copy at 12:05 against a local row
        // at 12:00 overwrites it as SYNCED. Two copies both at 12:00 keep the local row, which
        // takes the server id and waits as PENDING_UPLOAD for the next upload.
        long leafId = leaf.getId();
        if (localAlarm == null) {
            alarmRepository.insert(alarm, SyncStatus.SYNCED, leafId);
        } else if (alarm.getModifiedTmstp().after(localAlarm.getModifiedTmstp())) {
            alarm.setId(localAlarm.getId());
            alarmRepository.update(LeafAlarmRepository.one(alarm, SyncStatus.SYNCED, leafId));
        } else {
            localAlarm.setServerId(alarm.getServerId());
            alarmRepository.update(LeafAlarmRepository.one(localAlarm, SyncStatus.PENDING_UPLOAD, leafId));
        }
    }

    private Observable<LeafAlarm> uploadAlarm(LeafAlarm alarm) {
        // Finds the local leaf by the alarm's leaf server id. When no leaf matches, the null
        // default is filtered out and the alarm is dropped without error.
        return leafRepository.get(LeafRepository.byIdOrDefault(alarm.getLeaf().getServerId(), null))
                .first()
                .filter(EmptyAction::notNull)
                .flatMap(leaf -> lookupLocalAlarm(alarm, leaf));
    }

    private static LeafAlarm firstOrNull(List<LeafAlarm> localAlarms) {
        // An empty result maps to null so saveLocalAlarm inserts; when several rows match, only
        // the first is used.
        if (localAlarms.isEmpty()) return null;
        return localAlarms.get(0);
    }

    private static Boolean hasLeaf(LeafAlarm alarm) {
        // False when the alarm has no leaf or the leaf has no local id; fetchLeafAndPush needs
        // that id, so such alarms are skipped.
        return !(alarm.getLeaf() == null || alarm.getLeaf().getId() == null);
    }

    /**
     * Add or update alarm on server side
     */
    private void pushAlarm(LeafAlarm alarm, SyncManager2.SyncTimestampSink syncTimestampSink, Leaf leaf) {
        final String serverId = alarm.getServerId();
        try {
            // A server id means the alarm already exists remotely, so it is changed; otherwise it
            // is added under the leaf's server id.
            if (serverId != null) {
                updateOnServer(syncTimestampSink, alarm, serverId);
            } else {
                addOnServer(syncTimestampSink, alarm, leaf.getServerId());
            }
        } catch (Exception e) {
            // Checked exceptions are rethrown unchecked so they reach the stream's error handler.
            // That error ends the stream, so later alarms in the same run are not pushed.
            throw Exceptions.propagate(e);
        }
    }

    private Observable<Leaf> fetchLeafAndPush(SyncManager2.SyncTimestampSink syncTimestampSink, LeafAlarm alarm) {
        // Looks the leaf up by its local id, unlike uploadAlarm, which uses the server id. A
        // missing leaf is filtered out and the alarm keeps its pending status.
        return leafRepository.get(LeafRepository.byIdOrDefault(alarm.getLeaf().getId().longValue(), null))
                .first()
                .filter(EmptyAction::notNull)
                .doOnNext(leaf -> pushAlarm(alarm, syncTimestampSink, leaf));
    }

    private void logAllLocalAlarms() {
        alarmRepository.query(LeafAlarmRepository.all())
                .first()
                .subscribe(LeafAlarmSyncer::logAllAlarms, ErrorLogger.AppErrors::logError);
    }

    private static void logAllAlarms(List<LeafAlarm> alarms) {
        FirebaseCrashlytics.getInstance().setCustomKey("all_alarms", alarms.toString());
    }

    private void updateOnServer(SyncManager2.SyncTimestampSink syncTimestampSink, LeafAlarm alarm, String serverId) throws IOException, HttpException {
        LeafAlarm serverAlarm = HttpUtils.executeBody(leafWebService.changeLeafAlarm(serverId, alarm));
        applyServerResponse(serverAlarm, alarm, syncTimestampSink);
    }

    private void addOnServer(SyncManager2.SyncTimestampSink syncTimestampSink, LeafAlarm alarm, String leafId) throws IOException, HttpException {
        Response<LeafAlarm> response = leafWebService.addLeafAlarm(leafId, alarm)
                .execute();
        // A 409 reply goes to resolveServerConflict, which makes its own update call, so
        // applyServerResponse is not reached for the add.
        if (HttpUtils.checkErrorCode(response, HttpURLConnection.HTTP_CONFLICT)) {
            resolveServerConflict(response, alarm, syncTimestampSink);
            return;
        }
        applyServerResponse(response.body(), alarm, syncTimestampSink);
    }

    private void resolveServerConflict(Response response, LeafAlarm alarm, SyncManager2.SyncTimestampSink syncTimestampSink) throws IOException, HttpException {
        DiagnosticsReporter.recordSessionState(alarm.getLeaf().getId());
        FirebaseCrashlytics.getInstance().setCustomKey("conflict_alarm_local_id", alarm.getId().toString());
        logAllLocalAlarms();
        Logger2.log(new HttpException(response), "LeafAlarm server conflict. Gonna try to fetch conflicting alarm, and retry.");
        List<String> types = new LinkedList<>();
        types.add("leaf-alarm");
        Response<SyncData> resp = syncWebService.sync(0L, types).execute();
        HttpUtils.checkSuccessful(resp);
        // A missing leaf-alarm entry becomes an empty list. Example: take a local alarm with index
        // 2 on leaf server id L1. Server elements (1, L1) and (2, L1) make the second one the
        // match, and its server id is copied onto the local alarm before the change request.
        for (Entity conflictingAlarm : ListUtils.nullToEmpty(resp.body().getChangedElements().getElements().get("leaf-alarm"))) {
            LeafAlarm la = (LeafAlarm) conflictingAlarm;
            // Matching uses the alarm index and the leaf's server id, and the first match wins.
            if (la.getAlarmIndex().equals(alarm.getAlarmIndex())
                    && la.getLeaf() != null
                    && Objects.equals(la.getLeaf().getServerId(), alarm.getLeaf().getServerId())) {
                alarm.setServerId(la.getServerId());
                // now remote and local alarms share the same serverId, resend the request
                updateOnServer(syncTimestampSink, alarm, la.getServerId());
                return;
            }
        }
        throw new RuntimeException("There is a conflict with server alarm, but no conflicting alarm was found!");
    }

    private void applyServerResponse(LeafAlarm serverAlarm, LeafAlarm alarm, SyncManager2.SyncTimestampSink sink) {
        // The stored time is the later of the local and server times, but the sink gets the
        // server's own time in milliseconds. Example: local 10:00 and server 09:59 store 10:00 but
        // report 09:59.
        Timestamp t = TimestampUtils.max(alarm.getModifiedTmstp(), serverAlarm.getModifiedTmstp());
        alarm.setServerId(serverAlarm.getServerId());
        alarm.setModifiedTmstp(t);
        // Saved under the leaf's local id, so the leaf and that id must be set; hasLeaf ensures
        // this on the upload path.
        alarmRepository.update(LeafAlarmRepository.one(alarm, SyncStatus.SYNCED, alarm.getLeaf().getId().longValue()));
        sink.accept(serverAlarm.getModifiedTmstp().getTime());
    }

    /**
     * Upload all local pending changes of alarms to server.
     */
    public void uploadPendingAlarms(SyncManager2.SyncTimestampSink syncTimestampSink) throws IOException, HttpException {
        // Pending rows are read once, flattened and pushed one at a time. Errors go to the error
        // logger, so the declared exceptions do not leave this method.
        alarmRepository.query(LeafAlarmRepository.withSyncStatus(SyncStatus.PENDING_UPLOAD, "modified_tmstp"))
                .first()
                .flatMap(Observable::from)
                .filter(LeafAlarmSyncer::hasLeaf)
                .flatMap(alarm -> fetchLeafAndPush(syncTimestampSink, alarm))
                .subscribe(EmptyAction::ignore, ErrorLogger.AppErrors::logError);
    }

    /**
     * Save data downloaded from server to local db.
     */
    public void uploadChangedAlarms(Set<Entity> alarms) {
        // Writes server alarms into local storage. A null set becomes empty, and an element that
        // is not a LeafAlarm fails the cast and ends the stream. Each remaining alarm goes through
        // uploadAlarm to the merge.
        Observable.from(ListUtils.nullToEmpty(alarms))
                .cast(LeafAlarm.class)
                .flatMap(this::uploadAlarm)
                .subscribe(EmptyAction::ignore, ErrorLogger.AppErrors::logError);
    }
}
