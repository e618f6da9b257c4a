/*
 * Keeps Period records in step between the local repository and the period web service. syncUp
 * first pushes local deletions and then local edits, reporting each server modification time to
 * the caller's timestamp sink. applyChanges writes server results into the local repository,
 * applying deletions before inserts and updates. Each pipeline subscribes with ErrorLogger as its
 * error handler. An exception rethrown inside a step ends that pipeline and is logged, and the
 * remaining periods in that pass are skipped.
 */
package app.sync;

import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.DeletedEntity;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.Period;
import com.fenrolor.cacao.model.repository.PeriodRepository;
import com.fenrolor.cacao.util.HttpUtils;
import com.fenrolor.cacao.util.ListUtils;
import com.fenrolor.cacao.web.service.PeriodWebService;

import logging.Logger2;

import sync.TimestampUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.sql.Timestamp;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;

import functions.EmptyAction;
public class PeriodSync {
    private PeriodRepository repository;
    private PeriodWebService webService;

    PeriodSync(PeriodRepository repository, PeriodWebService webService) {
        this.repository = repository;
        this.webService = webService;
    }

    public void syncUp(SyncManager2.SyncTimestampSink timestampSink) throws IOException, HttpException {
        // Deletions go first, so a period that is both pending upload and deleted is removed on
        // the server before any upload pass.
        deletePendingPeriods(); // delete deleted periods
        uploadPendingPeriods(timestampSink); // upload changed periods
    }

    public void applyChanges(Set<Entity> entities, final Set<DeletedEntity> deleted, Long userId) {
        applyDeletedPeriods(deleted);
        applyChangedPeriods(entities, userId);
    }

    /**
     * A null set is treated as empty. An entity that is not a Period fails the cast, which ends
     * the stream and is logged.
     */
    public void applyChangedPeriods(Set<Entity> entities, final Long userId) {
        Observable.from(ListUtils.nullToEmpty(entities))
            .cast(Period.class)
            .doOnNext(period -> upsertPeriodForUser(userId, period))
            .subscribe(EmptyAction::ignore, ErrorLogger.instance::logError);
    }

    private void upsertPeriodForUser(Long userId, Period period) {
        upsertPeriod(period, userId);
    }

    /**
     * Each deleted server id is looked up locally, and ids with no local period come out null and
     * are dropped before deleteLocal.
     */
    public void applyDeletedPeriods(final Set<DeletedEntity> deleted) {
        Observable.from(ListUtils.nullToEmpty(deleted))
            .flatMap(this::queryPeriodByServerId)
            .filter(EmptyAction::isNotNull)
            .doOnNext(this::deleteLocal)
            .subscribe(EmptyAction::ignore, ErrorLogger.instance::logError);
    }

    private Observable<Period> queryPeriodByServerId(DeletedEntity deletedEntity) {
        // first() takes only the first value the repository observable emits.
        return repository.get(PeriodRepository.byServerIdOrDefault(deletedEntity.getServerId(), null)).first();
    }

    private void deleteLocal(Period period) {
        repository.delete(PeriodRepository.withSyncStatus(period, CacaoContract.SyncStatus.SYNCED));
    }

    /**
     * The repository's update returns the number of rows changed. Example: a period new to this
     * device updates 0 rows, so it is inserted as SYNCED for the user.
     */
    private void upsertPeriod(Period period, Long userId) {
        if (repository.update(PeriodRepository.withSyncStatusWithUserId(period, CacaoContract.SyncStatus.SYNCED, userId)) < 1) {
            repository.insert(period, CacaoContract.SyncStatus.SYNCED, userId);
        }
    }

    private void deletePendingPeriods() {
        // Queries pending-upload periods marked deleted, ordered by modified_tmstp, and takes only
        // the first emitted list.
        repository.query(PeriodRepository.allDeletedWithSyncStatus(CacaoContract.SyncStatus.PENDING_UPLOAD, "modified_tmstp"))
                .first().flatMap(Observable::from)
                .filter(EmptyAction::isNotNull)
                .doOnNext(this::deletePeriodOnServer)
                .subscribe(EmptyAction::ignore, ErrorLogger.instance::logError);
    }

    private void uploadPendingPeriods(SyncManager2.SyncTimestampSink timestampSink) {
        repository.query(PeriodRepository.allWithSyncStatus(CacaoContract.SyncStatus.PENDING_UPLOAD, "modified_tmstp"))
                .first().flatMap(Observable::from)
                .filter(EmptyAction::isNotNull)
                .doOnNext(period -> uploadPeriod(timestampSink, period))
                .subscribe(EmptyAction::ignore, ErrorLogger.instance::logError);
    }

    private void uploadPeriod(SyncManager2.SyncTimestampSink timestampSink, Period period) {
        pushPeriod(period, timestampSink);
    }

    /**
     * The server time goes to the sink, while the local row keeps the later of the two times.
     * Example: a local time of 10:05 and a server time of 10:03 keep 10:05. The row then stores
     * the server id and SYNCED.
     */
    private void markSyncedAfterUpload(Period period, Period serverPeriod, SyncManager2.SyncTimestampSink timestampSink) {
        timestampSink.accept(serverPeriod.getModifiedTmstp().getTime());
        Timestamp newModifiedTmstp = TimestampUtils.max(period.getModifiedTmstp(), serverPeriod.getModifiedTmstp());

        repository.update(PeriodRepository.afterSyncToServer(period, serverPeriod.getServerId(), newModifiedTmstp,
                CacaoContract.SyncStatus.SYNCED));
    }

    /**
     * A period that already has a server id is changed in place on the server. Otherwise it is
     * created there.
     */
    private void pushPeriod(Period period, SyncManager2.SyncTimestampSink timestampSink) {
        try {
            String serverId = period.getServerId();
            if (serverId != null) {
                Period serverPeriod = HttpUtils.executeBody(webService.changePeriod(serverId, period));
                markSyncedAfterUpload(period, serverPeriod, timestampSink);
            } else {
                createPeriodOnServer(period, timestampSink);
            }
        } catch (Exception e) {
            // Checked exceptions are wrapped so they can leave the Rx doOnNext callback.
            throw rx.exceptions.Exceptions.propagate(e);
        }
    }

    private void createPeriodOnServer(Period period, SyncManager2.SyncTimestampSink timestampSink) {
        try {
            Response<Period> serverResponse = webService.addPeriod(period).execute();
            // A 409 Conflict deletes the local period instead of marking it synced. Any other
            // response goes to markSyncedAfterUpload with its body.
            if (HttpUtils.checkErrorCode(serverResponse, HttpURLConnection.HTTP_CONFLICT)) {
                Logger2.logWarning(new HttpException(serverResponse), "Local Period conflicts with server, deleting local Period.");
                repository.delete(PeriodRepository.withSyncStatus(period, CacaoContract.SyncStatus.SYNCED));
            } else {
                markSyncedAfterUpload(period, serverResponse.body(), timestampSink);
            }
        } catch (Exception e) {
            throw rx.exceptions.Exceptions.propagate(e);
        }
    }

    private void deletePeriodOnServer(Period period) {
        try {
            String serverId = period.getServerId();
            // A period without a server id never reached the server, so only the local delete
            // runs.
            if (serverId != null) {
                Response<ResponseBody> res = webService.deletePeriod(serverId).execute();
                // A 404 is only logged. As with any other response that does not throw, execution
                // continues to the local delete below.
                if (HttpUtils.checkErrorCode(res, HttpURLConnection.HTTP_NOT_FOUND)) {
                    Logger2.logWarning(new HttpException(res), "Period doesn't exist on server anymore, deleting local Period.");
                }
            }
            repository.delete(PeriodRepository.withSyncStatus(period, CacaoContract.SyncStatus.SYNCED));
        } catch (Exception e) {
            throw rx.exceptions.Exceptions.propagate(e);
        }
    }
}
