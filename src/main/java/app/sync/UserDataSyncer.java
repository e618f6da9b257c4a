/*
 * Syncs user data records between the server and the local repository. storeUserData writes
 * server-sent records as SYNCED, reusing the local row id when one exists. syncAll reads all
 * leaves once and posts each PENDING_UPLOAD record stored under each leaf's server id. A 400 reply
 * is logged and leaves the record pending. A success copies the server id, reports the server's
 * modification time to the sink and marks the record SYNCED.
 */
package app.sync;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.UserData;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.sync.UserDataRepository;
import com.fenrolor.cacao.util.HttpUtils;
import com.fenrolor.cacao.web.BadRequestException;
import com.fenrolor.cacao.web.service.UserDataWebService;

import functions.EmptyAction;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Set;

import logging.Logger2;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;

import rx.exceptions.Exceptions;

public class UserDataSyncer {

    private UserDataRepository userDataRepository;
    private LeafRepository leafRepository;
    private UserDataWebService userDataWebService;

    UserDataSyncer(UserDataRepository userDataRepository, LeafRepository leafRepository,
                   UserDataWebService userDataWebService) {
        this.userDataWebService = userDataWebService;
        this.userDataRepository = userDataRepository;
        this.leafRepository = leafRepository;
    }


    /**
     * The checked exceptions are wrapped so they can leave the map lambda. A failure ends the
     * stream, so later records in this pass are not posted.
     */
    private UserData syncUserData(SyncManager2.SyncTimestampSink timestampSink, UserData userData) {
        try {
            postUserData(timestampSink, userData);
            return userData;
        } catch (IOException | retrofit2.adapter.rxjava.HttpException e) {
            throw Exceptions.propagate(e);
        }
    }

    private Observable<UserData> syncLeafUserData(SyncManager2.SyncTimestampSink timestampSink, Leaf leaf) {
        // Pending records are looked up by the leaf's server id, not its local id.
        return Observable.from(userDataRepository.getAll(leaf.getServerId(), CacaoContract.SyncStatus.PENDING_UPLOAD))
                        .map(userData -> syncUserData(timestampSink, userData));
    }

    private Observable<UserData> syncUserDataList(SyncManager2.SyncTimestampSink timestampSink, List<Leaf> leaves) {
        return Observable.from(leaves).flatMap(leaf -> syncLeafUserData(timestampSink, leaf));

    }

    private void logBadRequest(HttpException httpException) {
        String errorMessage = httpException.message();
        Logger2.error(new BadRequestException(errorMessage,httpException),errorMessage);

    }


    private void postUserData(SyncManager2.SyncTimestampSink timestampSink, UserData data) throws IOException, HttpException {
        Response<UserData> response = userDataWebService.insertUserData(data).execute();
        // On a 400 the record is not updated, so it stays PENDING_UPLOAD and is posted again by
        // the next syncAll.
        if(HttpUtils.checkErrorCode(response,HttpURLConnection.HTTP_BAD_REQUEST))
        {
            logBadRequest(new HttpException(response));
            return;
        }
        UserData serverData = response.body();
        // The server id is copied onto the local object before the status update, so the stored
        // row carries it.
        data.setServerId(serverData.getServerId());
        timestampSink.accept(serverData.getModifiedTmstp().getTime());
        userDataRepository.bulkStatusUpdate(data, CacaoContract.SyncStatus.SYNCED);
    }

    public void storeUserData(Set<Entity> elements) {
        Logger2.info("Syncing leaf data...");
        // Null or empty input returns without touching the repository.
        if(elements == null || elements.size() == 0)
            return;

        for (Entity entity : elements) {
            UserData userData = (UserData) entity;

            // A non-null id means the record is already stored. Setting it on the incoming object
            // makes bulkStatusUpdate target that row instead of adding a duplicate.
            Long id = userDataRepository.fetchLocalId(userData);

            if (id != null) {
                Logger2.debug("Leaf Data with serverId: %s already exists.", userData.getServerId());
                userData.setId(id);
                userDataRepository.bulkStatusUpdate(userData, CacaoContract.SyncStatus.SYNCED);
            } else {
                userDataRepository.insert(userData, CacaoContract.SyncStatus.SYNCED);
            }
        }
    }

    public void syncAll(SyncManager2.SyncTimestampSink timestampSink) throws IOException, HttpException {
        // first() takes a single snapshot of the leaves, and any error is only logged through
        // ErrorLogger.
        leafRepository.query(LeafRepository.all()).first().flatMap(leaves -> syncUserDataList(timestampSink, leaves))
                .subscribe(EmptyAction::ignore, ErrorLogger.AppErrors::logError);
    }
}
