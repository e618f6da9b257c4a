/*
 * Keeps user segments in step between local storage and the segment service. syncAll and
 * syncEntities apply a server download: deleted server ids remove local rows, then each downloaded
 * segment updates its row by server id or is inserted. syncPending uploads in two passes over
 * PENDING_UPLOAD segments. The first creates or changes live segments on the server; the second
 * pushes deletions for pending segments that only the including-deleted query returns. Uploaded
 * results are stored as SYNCED and their timestamps reported to the sink.
 */
package app.sync;

import android.content.ContentResolver;
import android.content.Context;

import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.DeletedEntity;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.UserSegment;
import com.fenrolor.cacao.model.repository.UserSegmentRepository;
import com.fenrolor.cacao.util.HttpUtils;
import com.fenrolor.cacao.util.ListUtils;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.fenrolor.cacao.web.service.UserSegmentService;
import com.google.common.annotations.VisibleForTesting;

import app.sqlbuilder.Condition;
import app.sqlbuilder.DeleteBuilder;

import sync.TimestampUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Set;

import org.joda.time.LocalDate;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.exceptions.Exceptions;

import functions.EmptyAction;
import logging.Logger2;

public class UserSegmentSync {

    private UserSegmentRepository segmentRepository;

    private UserSegmentService segmentService;

    private ContentResolver resolver;

    UserSegmentSync(Context context, UserSegmentRepository segmentRepository, UserSegmentService segmentService) {
        this.segmentRepository = segmentRepository;
        this.segmentService = segmentService;

        this.resolver = context.getContentResolver();
    }

    /**
     * The HTTP error arrives as the cause of the wrapper thrown by Exceptions.propagate, so the
     * cause is inspected. On 404 the segment is emitted again and the stream completes normally.
     * Every other error, including one with no response, is passed on unchanged.
     */
    private Observable<? extends UserSegment> recoverMissingSegment(Throwable error, UserSegment segment) {
        // a 404 means the segment no longer exists on the server, so it is deleted locally
        if (error.getCause() instanceof HttpException) {
            HttpException cause = (HttpException) error.getCause();
            if (cause.response() != null && cause.response().code() == HttpURLConnection.HTTP_NOT_FOUND) {
                segmentRepository.delete(segment.getId(), CacaoContract.SyncStatus.SYNCED);
                return Observable.just(segment);
            } else {
                return Observable.error(error);
            }
        } else {
            return Observable.error(error);
        }
    }

    /**
     * Returns true when the segment was removed, so the caller skips the upload. isAfter is
     * strict: with today as day 10, an end on day 11 passes and an end on day 12 is deleted.
     */
    private boolean rejectInvalidSegment(UserSegment segment) {
        LocalDate start = new LocalDate(segment.getStart());
        LocalDate end = new LocalDate(segment.getEnd());
        LocalDate maxAllowed = LocalDate.now().plusDays(1); // tomorrow
        // neither date may be after tomorrow
        if (start.isAfter(maxAllowed) || end.isAfter(maxAllowed)) {
            Logger2.error(new IllegalStateException("Illegal user segment"), "User segment has the wrong start/end date, deleting it.");
            // delete
            DeleteBuilder sql = new DeleteBuilder();
            // The row is matched by local _id and removed through the content resolver rather than
            // the repository.
            sql.where(Condition.equal("_id", segment.getId()))
                    .delete(resolver, CacaoContract.UserSegmentTable.CONTENT_URI);
            return true;
        } else {
            return false;
        }
    }

    private void deleteLocalSegment(UserSegment segment) {
        segmentRepository.delete(segment.getId(), CacaoContract.SyncStatus.SYNCED);
    }

    private static void logSyncError(Throwable error) {
        Logger2.error(error, "Error while syncing User segments to server");
    }

    private void uploadSegment(SyncManager2.SyncTimestampSink syncTimestampSink, UserSegment segment) {
        // Checked exceptions become unchecked so the Rx chain in syncPending receives them as
        // errors.
        try {
            createOrChangeOnServer(segment, syncTimestampSink);
        } catch (IOException | HttpException e) {
            throw Exceptions.propagate(e);
        }
    }

    private static void logDeletedSyncError(Throwable error) {
        Logger2.error(error, "Error while syncing DELETED User segments to server");
    }

    private Observable<? extends UserSegment> onPushError(UserSegment segment, Throwable error) {
        return recoverMissingSegment(error, segment);
    }

    private void pushSegment(SyncManager2.SyncTimestampSink syncTimestampSink, UserSegment segment) {
        try {
            deleteOnServer(segment, syncTimestampSink);
        } catch (IOException | HttpException e) {
            throw Exceptions.propagate(e);
        }
    }

    private Observable<UserSegment> pushSegmentWithDeleted(SyncManager2.SyncTimestampSink syncTimestampSink, UserSegment segment) {
        // On error the recovery step runs and turns a 404 into success. retry(1) then resubscribes
        // once on any other error, so the server delete is attempted at most twice.
        return Observable.just(segment)
                .doOnNext(s -> pushSegment(syncTimestampSink, s))
                .onErrorResumeNext(error -> onPushError(segment, error))
                .retry(1); // retries once
    }

    private void saveServerSegments(Set<Entity> serverSegments) {
        // Each entity is cast to UserSegment. An update count below 1 means no local row has that
        // server id yet, so the segment is inserted as SYNCED.
        for (Entity entity : ListUtils.nullToEmpty(serverSegments)) {
            UserSegment currentServerSegment = ((UserSegment) entity);

            int updateCount = segmentRepository.updateByServerId(currentServerSegment, CacaoContract.SyncStatus.SYNCED);

            if (updateCount < 1) {
                segmentRepository.insert(currentServerSegment, CacaoContract.SyncStatus.SYNCED);
            }
        }
    }

    private void applyDeletedSegments(Set<DeletedEntity> deletedServerSegments) {
        // Each deleted id gets its own subscription, so a failed lookup is logged without stopping
        // the others. Only the first emission of each lookup is used.
        for (Entity deletedServerSegment : ListUtils.nullToEmpty(deletedServerSegments)) {
            segmentRepository.get(deletedServerSegment.getServerId())
                    .first()
                    .doOnNext(this::deleteLocalSegment)
                    .subscribe(EmptyAction::call, ErrorLogger.instance::logError);
        }
    }

    private void deleteOnServer(UserSegment deletedSegment, SyncManager2.SyncTimestampSink syncTimestampSink) throws IOException, HttpException {
        String id = deletedSegment.getServerId();

        // A segment without a server id has no server copy to delete, so only the local row is
        // removed.
        if (id != null) {
            HttpUtils.checkSuccessful(segmentService.deleteUserSegment(id).execute());
        }
        segmentRepository.delete(deletedSegment.getId(), CacaoContract.SyncStatus.SYNCED);
        // The sink receives the deleted segment's own modified time.
        syncTimestampSink.accept(deletedSegment.getModifiedTmstp().getTime());
    }

    private void createOrChangeOnServer(UserSegment segment, SyncManager2.SyncTimestampSink syncTimestampSink) throws IOException, HttpException {
        // The local id is read first because the server reply carries its own id and is given this
        // one before saving.
        long segmentId = segment.getId();

        if(rejectInvalidSegment(segment)) {
            return;
        }

        // No server id means create; otherwise the segment is changed by its server id. Either
        // reply goes to saveServerResponse.
        if (segment.getServerId() == null) {
            saveServerResponse(HttpUtils.executeBody(segmentService.addUserSegment(segment)), segmentId, segment, syncTimestampSink);
        } else {
            saveServerResponse(HttpUtils.executeBody(segmentService.changeUserSegment(segment.getServerId(), segment)), segmentId, segment, syncTimestampSink);
        }
    }

    private void saveServerResponse(UserSegment serverResponse, long segmentId, UserSegment segment, SyncManager2.SyncTimestampSink syncTimestampSink) {
        serverResponse.setId(segmentId);
        // The stored and reported time is the later of local and server; for example, local 5000
        // and server 4000 both give 5000.
        serverResponse.setModifiedTmstp(TimestampUtils.max(segment.getModifiedTmstp(),
                serverResponse.getModifiedTmstp()));
        segmentRepository.update(serverResponse, CacaoContract.SyncStatus.SYNCED);
        syncTimestampSink.accept(serverResponse.getModifiedTmstp().getTime());
    }

    public void syncAll(Context context, Set<Entity> serverEntries, Set<DeletedEntity> deletedEntries, boolean isIntroShown) {
        // The intro flag is written only when the download brought no segments (null or empty).
        // Syncing continues either way.
        if (serverEntries == null || serverEntries.isEmpty()) {
            PreferenceUtils.putBoolean2(context, "key_sleep_corrections_intro_shown", isIntroShown);
        }
        syncEntities(serverEntries, deletedEntries);
    }

    @VisibleForTesting
    public void syncEntities(Set<Entity> serverSegments, Set<DeletedEntity> deletedServerEntities) {
        // Deletions are applied before upserts.
        applyDeletedSegments(deletedServerEntities);

        saveServerSegments(serverSegments);
    }

    /**
     * Errors from both passes end in the error-logger callbacks rather than being thrown to the
     * caller.
     */
    public void syncPending(SyncManager2.SyncTimestampSink syncTimestampSink) throws IOException, HttpException {
        // First pass: each pending segment is uploaded. On error, retry(1) resubscribes the whole
        // chain once, re-querying the pending list before uploading again.
        segmentRepository.getAll(CacaoContract.SyncStatus.PENDING_UPLOAD)
                .first()
                .flatMap(Observable::from)
                .doOnNext(segment ->
                        uploadSegment(syncTimestampSink, segment))
                .retry(1)
                .doOnError(UserSegmentSync::logSyncError)
                .subscribe(EmptyAction::call, ErrorLogger.instance::logError);

        // Second pass: the ids from the pending query are collected. Only segments from the
        // including-deleted query whose ids are not among them get a delete push; for example, ids
        // {1, 2} against {1, 2, 3} push only 3.
        segmentRepository.getAll(CacaoContract.SyncStatus.PENDING_UPLOAD)
                .first()
                .flatMap(Observable::from)
                .map(UserSegment::getId)
                .toList()
                .flatMap(pendingIds -> segmentRepository.getAllIncludingDeleted(CacaoContract.SyncStatus.PENDING_UPLOAD)
                        .first()
                        .flatMap(Observable::from)
                        .filter(segment -> !pendingIds.contains(segment.getId())))
                .flatMap(segment ->
                        pushSegmentWithDeleted(syncTimestampSink, segment)
                )
                .doOnError(UserSegmentSync::logDeletedSyncError)
                .subscribe(EmptyAction::call, ErrorLogger.instance::logError);
    }
}
