/*
 * Keeps daily goals in step between the local repository and the web service. syncGoals merges
 * downloaded goals into local rows matched by goal date, choosing the newer copy by modified
 * timestamp. uploadPendingGoals sends every goal marked PENDING_UPLOAD: it creates the goal on the
 * server when there is no server id and changes it otherwise. It then stores the server's reply as
 * SYNCED and reports the server timestamp to the sink.
 */
package app.sync;

import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.LeafGoal;
import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.util.HttpUtils;
import com.fenrolor.cacao.util.ListUtils;
import com.fenrolor.cacao.web.service.LeafGoalWebService;

import sync.TimestampUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.exceptions.Exceptions;

import functions.EmptyAction;
import logging.Logger2;

public class LeafGoalSync {

    private LeafGoalRepository goalRepository;

    private LeafGoalWebService webService;

    LeafGoalSync(LeafGoalRepository goalRepository, LeafGoalWebService webService) {
        this.goalRepository = goalRepository;
        this.webService = webService;
    }

    private Observable<LeafGoal> findAndMergeGoal(Long accountId, LeafGoal g) {

        // Local goals are matched by the calendar date of the goal, not by server id, so a server
        // goal merges into the first local goal on that day.
        return goalRepository.query(LeafGoalRepository.onDate(new LocalDate(g.getGoalDate())))
                .first()
                .map(LeafGoalSync::firstOrNull)
                .doOnNext(local -> saveMergedGoal(g, accountId, local));
    }

    /**
     * With no local goal, the server goal is inserted as SYNCED. A strictly newer server copy
     * replaces the local row under the local id. Otherwise the local copy wins and is queued for
     * upload with the server id attached. For example, server 2000 ms against local 1500 ms keeps
     * the server copy, while equal times of 1500 ms keep the local one.
     */
    private void saveMergedGoal(LeafGoal g, Long accountId, LeafGoal local) {
        if (local == null) {
            goalRepository.insert(g, CacaoContract.SyncStatus.SYNCED, accountId);
        } else if (g.getModifiedTmstp().getTime() > local.getModifiedTmstp().getTime()) {
            g.setId(local.getId());
            goalRepository.update(LeafGoalRepository.withSyncStatusWithUserId(g, CacaoContract.SyncStatus.SYNCED, accountId));
        } else {
            local.setServerId(g.getServerId());
            goalRepository.update(LeafGoalRepository.withSyncStatusWithUserId(local, CacaoContract.SyncStatus.PENDING_UPLOAD, accountId));
        }
    }

    public void syncGoals(Set<Entity> goals, Long accountId) {
        // Entities that are not LeafGoal are filtered out. An error in any merge is logged and
        // stops the rest of the set.
        Observable.from(ListUtils.nullToEmpty(goals))
                .ofType(LeafGoal.class)
                .flatMap(g -> findAndMergeGoal(accountId, g))
                .subscribe(EmptyAction::call, ErrorLogger.instance::logError);
    }

    public void uploadPendingGoals(SyncManager2.SyncTimestampSink syncTimestampSink, Long accountId) {
        // An empty pending list is filtered out before flattening. A failure pushing one goal ends
        // the stream, so later goals stay PENDING_UPLOAD for the next run.
        goalRepository.query(LeafGoalRepository.withSyncStatus(CacaoContract.SyncStatus.PENDING_UPLOAD))
                .first()
                .filter(LeafGoalSync::hasItems)
                .flatMap(Observable::from)
                .doOnNext(g -> pushGoal(syncTimestampSink, accountId, g))
                .subscribe(EmptyAction::call, ErrorLogger.instance::logError);
    }

    private void pushGoal(SyncManager2.SyncTimestampSink syncTimestampSink, Long accountId, LeafGoal g) {
        // accountId is unboxed into the long parameters of the server calls, so it must not be
        // null here.
        try {
            if (g.getServerId() == null) {
                createGoalOnServer(syncTimestampSink, g, accountId);
            } else {
                changeGoalOnServer(syncTimestampSink, g, accountId);
            }
        } catch (Exception e) {
            // Checked IO and HTTP exceptions are wrapped so they travel down the Rx error channel
            // to the error logger.
            throw Exceptions.propagate(e);
        }
    }

    private static Boolean hasItems(List list) {
        return !list.isEmpty();
    }

    private void changeGoalOnServer(SyncManager2.SyncTimestampSink syncTimestampSink, LeafGoal g, long accountId) throws IOException, HttpException {
        // The goal date is cleared before the change request is sent and is restored from the
        // server reply in saveServerGoal.
        g.setGoalDate(null);
        LeafGoal response = HttpUtils.executeBody(webService.changeLeafGoal(g.getServerId(), g));
        saveServerGoal(syncTimestampSink, g, response, accountId);
    }

    private void createGoalOnServer(SyncManager2.SyncTimestampSink syncTimestampSink, LeafGoal g, long accountId) throws IOException, HttpException {
        Response<LeafGoal> response = webService.addLeafGoal(g).execute();

        // A 409 Conflict from the create call makes the code remove the local copy instead of
        // saving a server reply.
        if (HttpUtils.checkErrorCode(response, HttpURLConnection.HTTP_CONFLICT)) {
            Logger2.warn(new HttpException(response), "Local LeafGoal conflicts with server, deleting local LeafGoal.");
            goalRepository.delete(LeafGoalRepository.withSyncStatus(g, CacaoContract.SyncStatus.SYNCED));
        } else {
            saveServerGoal(syncTimestampSink, g, response.body(), accountId);
        }
    }

    private void saveServerGoal(SyncManager2.SyncTimestampSink syncTimestampSink, LeafGoal local, LeafGoal response, long accountId) {
        // The stored time is the later of the two; for example, local 1000 and server 1200 give
        // 1200. The sink always receives the server's own timestamp.
        local.setModifiedTmstp(TimestampUtils.max(local.getModifiedTmstp(),
                response.getModifiedTmstp()));
        local.setServerId(response.getServerId());
        local.setGoalDate(response.getGoalDate());

        goalRepository.update(LeafGoalRepository.withSyncStatusWithUserId(local, CacaoContract.SyncStatus.SYNCED, accountId));
        syncTimestampSink.accept(response.getModifiedTmstp().getTime());
    }

    private static LeafGoal firstOrNull(List<LeafGoal> items) {
        // An empty list gives null, which saveMergedGoal reads as no local goal for that date.
        if (items.isEmpty()) {
            return null;
        } else {
            return items.get(0);
        }
    }

}
