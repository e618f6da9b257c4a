/*
 * Keeps local user states in step with the server in both directions. applyServerChanges removes
 * the states the server deleted and upserts the ones it changed, skipping pregnancies that are too
 * short. pushLocalChanges deletes on the server what was deleted locally, then uploads unsynced
 * states and reports each server modification time to a timestamp sink. Network calls run
 * synchronously through execute(), and errors raised in the Rx chains go to ErrorLogger rather
 * than to the caller.
 */
package app.sync;

import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.DeletedEntity;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.UserState;
import com.fenrolor.cacao.model.repository.UserStateRepository;
import com.fenrolor.cacao.util.HttpUtils;
import com.fenrolor.cacao.util.ListUtils;
import com.fenrolor.cacao.web.service.UserWebService;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Set;

import okhttp3.ResponseBody;

import org.joda.time.LocalDate;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.exceptions.Exceptions;

import timber.log.Timber;

public class UserStateSyncer {

    private final UserStateRepository repository;
    private final UserWebService userWebService;

    UserStateSyncer(UserStateRepository repository, UserWebService userWebService) {
        this.repository = repository;
        this.userWebService = userWebService;
    }

    private void deleteRemoteAndLocal(UserState userState) {
        String serverUserStateId = userState.getServerId();
        // A null server id means the state never reached the server, so only the local row is
        // removed.
        if (serverUserStateId != null) {
            try {
                Response<ResponseBody> executed = userWebService.deleteUserState(serverUserStateId).execute();
                // A 404 means the server no longer has this state. It is logged as a warning and
                // the local delete still runs.
                if (HttpUtils.checkErrorCode(executed, HttpURLConnection.HTTP_NOT_FOUND)) {
                    Timber.w(new HttpException(executed), "Local UserState doesn't exist on server anymore, deleting local.");
                }
            } catch (IOException | HttpException ioe) {
                // Checked exceptions are rethrown unchecked so they can leave the Rx callback. The
                // local delete below is then skipped, and the row stays in place.
                throw Exceptions.propagate(ioe);
            }
        }
        repository.delete(UserStateRepository.withSyncStatus(userState, CacaoContract.SyncStatus.SYNCED));
    }

    // A pregnancy from the server that ended less than 22 weeks after its start is rejected.
    private boolean isInvalidPregnancy(Long user_id, UserState userState) {
        // A missing real end date is never treated as invalid.
        if (userState.getRealEndDate() == null) {
            return false;
        }
        LocalDate start = new LocalDate(userState.getStartDate());
        LocalDate end = new LocalDate(userState.getRealEndDate());
        // Example: start plus 22 weeks is 154 days after start. An end on day 150 is invalid, but
        // an end on day 154 is not, because isAfter is strict.
        if (start.plusWeeks(22).isAfter(end)) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKey("invalid_pregnancy_from_server_error", userState.toString());
            crashlytics.setCustomKey("invalid_pregnancy_error_uid", user_id);
            Timber.e(new IllegalStateException("Invalid pregnancy"), "Pregnancy from server too short");
            return true;
        }
        return false;
    }

    private void deleteByServerId(String serverId) {
        repository.delete(UserStateRepository.byServerIdWithSyncStatus(serverId, CacaoContract.SyncStatus.SYNCED));
    }

    private void upsertFromServer(Long user_id, UserState userState) {
        if (isInvalidPregnancy(user_id, userState)) {
            return;
        }
        // An update touching fewer than one row means no local row has this server id yet, so the
        // state is inserted as already synced.
        if (repository.update(UserStateRepository.byServerId(user_id, userState)) < 1) {
            repository.insert(userState, CacaoContract.SyncStatus.SYNCED, user_id);
        }
    }

    /**
     * Only reorders the arguments for the lambda in pushLocalChanges.
     */
    private void pushUserState(SyncManager2.SyncTimestampSink sink, UserState pregnancy) {
        pushUserStateToServer(pregnancy, sink);
    }


    private void pushUserStateToServer(UserState userState, SyncManager2.SyncTimestampSink sink) {
        UserState responseUserState;

        try {
            Response<UserState> executed = userWebService.addUserState(userState).execute();
            // A 409 drops the local copy and returns early, so no timestamp reaches the sink for
            // this state.
            if (HttpUtils.checkErrorCode(executed, HttpURLConnection.HTTP_CONFLICT)) {
                Timber.w(new HttpException(executed), "Local UserState conflicts with server, deleting local.");
                repository.delete(UserStateRepository.withSyncStatus(userState, CacaoContract.SyncStatus.SYNCED));
                return;
            }
            responseUserState = executed.body();
        } catch (IOException | HttpException ioe) {
            throw Exceptions.propagate(ioe);
        }

        // Only a successful upload reports a timestamp. The local row, found by its local id, then
        // takes the server's returned version.
        sink.accept(responseUserState.getModifiedTmstp().getTime());
        repository.update(UserStateRepository.byLocalIdWithServerUserState(userState.getId(), responseUserState));
    }

    public void applyServerChanges(Set<Entity> userStates, Set<DeletedEntity> deletedPregnancies, Long user_id) {
        // Deletions are applied before upserts. Null sets become empty, so types missing from the
        // response are handled without work.
        Observable.from(ListUtils.nullToEmpty(deletedPregnancies))
                .map(Entity::getServerId)
                .subscribe(this::deleteByServerId, ErrorLogger.INSTANCE::logError);
        Observable.from(ListUtils.nullToEmpty(userStates))
                .cast(UserState.class)
                .subscribe(userState -> upsertFromServer(user_id, userState), ErrorLogger.INSTANCE::logError);
    }

    public void pushLocalChanges(SyncManager2.SyncTimestampSink timestampSink) throws IOException, HttpException {
        // Pending deletions are pushed before unsynced states. first() takes one snapshot of each
        // query result.
        repository.query(UserStateRepository.deletedNotSynced())
                .first()
                .flatMap(Observable::from)
                .subscribe(this::deleteRemoteAndLocal, ErrorLogger.INSTANCE::logError);

        repository.query(UserStateRepository.notSynced())
                .first()
                .flatMap(Observable::from)
                .subscribe(pregnancy -> pushUserState(timestampSink, pregnancy), ErrorLogger.INSTANCE::logError);
    }
}
