/*
 * Syncs user records between the server and the local repository. storeUsers writes server-sent
 * users locally as SYNCED, with their config and current state cleared. syncUsers uploads each
 * PENDING_UPLOAD user through changeUser. It stores the server's reply under the local id as
 * SYNCED and reports the reply's modification time to the timestamp sink.
 */
package app.sync;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.web.service.UserWebService;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Set;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;

import rx.exceptions.Exceptions;

public class UserSyncer {

    private UserRepository userRepository;
    private UserWebService userWebService;

    UserSyncer(UserRepository userRepository, UserWebService userWebService) {
        this.userRepository = userRepository;
        this.userWebService = userWebService;
    }

    /**
     * Any non-2xx reply becomes an HttpException, wrapped by the catch below. A 400 first records
     * diagnostics, and an IOException raised while recording them is wrapped by the same catch
     * instead of the HttpException.
     */
    private User changeUserOnServer(User user) {
        User changedUser;
        try {
            Call<User> call = userWebService.changeUser(user);
            Response<User> response = call.execute();
            if (!response.isSuccessful()) {
                if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                    logBadRequest(user, call, response);
                }
                throw new HttpException(response);
            }
            changedUser = response.body();

        } catch (Exception ex) {
            throw Exceptions.propagate(ex);
        }
        // The server copy has its config and current state cleared, just as storeUsers clears
        // them, and takes the local row id so the update overwrites the existing row.
        changedUser.setUserConfig(null);
        changedUser.setCurrentUserState(null);
        changedUser.setId(user.getId());
        return changedUser;

    }

    private Observable<User> changeUsers(List<User> users) {
        return Observable.from(users).map(this::changeUserOnServer);
    }

    /**
     * Stores the user as SYNCED, then reports its modification time in milliseconds to the sink.
     */
    private void storeUser(SyncManager2.SyncTimestampSink timestampSink, User changedUser) {
        userRepository.update(UserRepository.withSyncStatus(changedUser, CacaoContract.SyncStatus.SYNCED));
        timestampSink.accept(changedUser.getModifiedTmstp().getTime());

    }

    // Attaches the rejected user, the server reply and the sent request body to crash reports
    private static void logBadRequest(User user, Call<User> call, Response<User> response) throws IOException {
        FirebaseCrashlytics.getInstance().setCustomKey("bad_request_user_object", user.toString());
        if(response.message() != null)
            FirebaseCrashlytics.getInstance().setCustomKey("bad_request_user_response_message", response.message());
        if(response.errorBody() != null)
            FirebaseCrashlytics.getInstance().setCustomKey("bad_request_user_error_body", response.errorBody().string());
        Buffer buffer = new Buffer();
        // Writes the already-sent request body into an okio buffer so it can be read back as UTF-8
        // text.
        call.request().body().writeTo(buffer);
        String body = buffer.readUtf8();
        FirebaseCrashlytics.getInstance().setCustomKey("bad_request_user_body", body);
    }

    public void storeUsers(Set<Entity> changedElements) {
        // Null or empty input returns without any update.
        if(changedElements == null || changedElements.size() == 0 )
            return;

        for (Entity entity : changedElements){
            User user = (User) entity;
            user.setUserConfig(null);
            user.setCurrentUserState(null);
            userRepository.update(UserRepository.withSyncStatus(user,CacaoContract.SyncStatus.SYNCED));
        }
    }

    public void syncUsers(SyncManager2.SyncTimestampSink timestampSink)
    {
        // Pending users are read once. The first failed upload ends the stream, so later users
        // wait for the next run.
        userRepository.query(UserRepository.withSyncStatus(CacaoContract.SyncStatus.PENDING_UPLOAD)).first().flatMap(this::changeUsers)
                .subscribe(user -> storeUser(timestampSink,user)
                        , ErrorLogger.AppErrors::logError);
    }
}
