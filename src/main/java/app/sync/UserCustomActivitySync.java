/*
 * Keeps user custom activity records in step between the local repository and their web service,
 * linking each record to a local CustomActivity. syncUp pushes pending deletions and then uploads
 * pending edits. markSynced persists each uploaded record with its new server id and timestamp.
 * applyChanges applies server deletions and then upserts changed records whose embedded custom
 * activity already exists locally by server id. A record whose start or end date lies beyond
 * tomorrow is removed through the ContentResolver instead of being uploaded.
 */
package app.sync;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.BaseColumns;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.CustomActivity;
import com.fenrolor.cacao.model.DeletedEntity;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.UserCustomActivity;
import com.fenrolor.cacao.model.repository.CustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.util.HttpUtils;
import com.fenrolor.cacao.util.ListUtils;
import com.fenrolor.cacao.web.service.UserCustomActivityWebService;

import app.sqlbuilder.DeleteBuilder;
import app.sqlbuilder.Condition;

import logging.Logger2;

import sync.TimestampUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;

import functions.EmptyAction;
public class UserCustomActivitySync {
    private UserRepository userRepository;
    private UserCustomActivityRepository userCustomActivityRepository;
    private CustomActivityRepository customActivityRepository;
    private UserCustomActivityWebService webService;
    /**
     * Taken from the context once, in the constructor, and used only to delete rows with invalid
     * dates.
     */
    private ContentResolver contentResolver;

    UserCustomActivitySync(Context context, UserRepository userRepository, UserCustomActivityRepository
                           userCustomActivityRepository, CustomActivityRepository customActivityRepository,
                           UserCustomActivityWebService webService) {
        this.userRepository = userRepository;
        this.userCustomActivityRepository = userCustomActivityRepository;
        this.customActivityRepository = customActivityRepository;
        this.webService = webService;
        contentResolver = context.getContentResolver();
    }

    /**
     * The deletion pipeline runs before the upload pipeline. In the upload pipeline, map may emit
     * null for records that were deleted rather than uploaded, which RxJava 1 allows. markSynced
     * then skips those nulls. Exceptions inside either pipeline are logged by ErrorLogger and end
     * that pipeline.
     */
    public void syncUp(SyncManager2.SyncTimestampSink timestampSink) throws IOException, HttpException {
        // delete deleted user custom activities
        userCustomActivityRepository.query(UserCustomActivityRepository.deletedWithSyncStatus(
                        CacaoContract.SyncStatus.PENDING_UPLOAD, "modified_tmstp")).first()
                .flatMap(Observable::from).doOnNext(this::deleteOnServer)
                .subscribe(EmptyAction::ignore, ErrorLogger.instance::logError);
        // upload userCustomActivity
        userCustomActivityRepository.query(UserCustomActivityRepository.withSyncStatus(
                        CacaoContract.SyncStatus.PENDING_UPLOAD, "modified_tmstp")).first()
                .flatMap(Observable::from).map((activity) -> uploadActivity(timestampSink, activity))
                .subscribe(this::markSynced, ErrorLogger.instance::logError);
    }

    /**
     * Deletions are applied before changes, in that order.
     */
    public void applyChanges(final Set<Entity> entities, final Set<DeletedEntity> deleted) {
        applyDeletedElements(deleted);
        applyChangedElements(entities);
    }

    private void applyDeletedElements(final Set<DeletedEntity> deleted) {
        // Each deleted id can match several local rows, and the inner list is flattened so that
        // each match is deleted.
        Observable.from(ListUtils.nullToEmpty(deleted))
                .flatMap(this::findSyncedByServerId)
                .flatMap(Observable::from)
                .doOnNext(this::deleteLocal)
                .subscribe(EmptyAction::ignore, ErrorLogger.instance::logError);
    }

    private void applyChangedElements(final Set<Entity> entities) {
        // Entities without an embedded custom activity are dropped here, because
        // linkToCustomActivity dereferences it.
        Observable.from(ListUtils.nullToEmpty(entities))
                .cast(UserCustomActivity.class)
                .filter(UserCustomActivitySync::hasCustomActivity)
                .flatMap(this::linkToCustomActivity)
                .subscribe(EmptyAction::ignore, ErrorLogger.instance::logError);
    }

    private Observable<List<UserCustomActivity>> findSyncedByServerId(DeletedEntity deletedEntity) {
        // The lookup is built with SYNCED as the status, so only rows in that state match a server
        // deletion.
        return userCustomActivityRepository.query(UserCustomActivityRepository.byServerIdWithSyncStatus(
                        deletedEntity.getServerId(), CacaoContract.SyncStatus.SYNCED))
                .first();
    }

    private void deleteLocal(UserCustomActivity customActivity) {
        userCustomActivityRepository.delete(customActivity);
    }

    private static Boolean hasCustomActivity(UserCustomActivity customActivity) {
        return customActivity.getCustomActivity() != null;
    }

    /**
     * If no local custom activity has the embedded server id, the empty list is filtered out and
     * the record is not stored. If several match, the first one's local id is used.
     */
    private Observable<List<UserCustomActivity>> linkToCustomActivity(UserCustomActivity entity) {
        return customActivityRepository.query(CustomActivityRepository.withServerId(
                        entity.getCustomActivity().getServerId())).first()
                .filter(UserCustomActivitySync::isNotEmpty)
                .map(UserCustomActivitySync::getFirstId)
                .flatMap(itemId -> upsertLocal(entity, itemId));
    }

    private static Boolean isNotEmpty(List<CustomActivity> customActivities) {
        return !customActivities.isEmpty();
    }

    private static Long getFirstId(List<CustomActivity> customActivities) {
        return customActivities.get(0).getId();
    }

    private Observable<List<UserCustomActivity>> upsertLocal(UserCustomActivity entity, Long customActivityId) {
        // Looks up an existing local row by the record's server id, and decides insert or update
        // from the result.
        return userCustomActivityRepository.query(UserCustomActivityRepository.withServerId(entity.getServerId())).first()
            .doOnNext(existing -> saveOrUpdate(entity, customActivityId, existing));
    }

    private void saveOrUpdate(UserCustomActivity entity, Long customActivityId, List<UserCustomActivity> existing) {
        // The logged-in user id is read again for every record written.
        long userId = userRepository.getLoggedInUserId();
        if (existing.isEmpty()) {
            // The insert stores the record as SYNCED with the user id and the local custom
            // activity id. The update branch below writes the same values onto the existing row.
            userCustomActivityRepository.insert(entity, CacaoContract.SyncStatus.SYNCED, userId, customActivityId);
        } else {
            userCustomActivityRepository.update(UserCustomActivityRepository.withSyncStatusWithUserIdWithCustomActivityId(
                    entity, CacaoContract.SyncStatus.SYNCED, userId, customActivityId));
        }
    }

    private void deleteOnServer(UserCustomActivity customActivity) {
        try {
            String serverId = customActivity.getServerId();
            if (serverId != null) {
                Response<ResponseBody> response = webService.delete(serverId).execute();
                // A 404 is only logged. The local row is deleted whatever the server answered,
                // unless execute() throws.
                if (HttpUtils.checkErrorCode(response, HttpURLConnection.HTTP_NOT_FOUND)) {
                    Logger2.logWarning(new HttpException(response), "Local UserCustomActivity doesn't exist on server anymore, deleting local one.");
                }
            }
            userCustomActivityRepository.delete(UserCustomActivityRepository.withSyncStatus(customActivity,
                    CacaoContract.SyncStatus.SYNCED));
        } catch (Exception e) {
            throw rx.exceptions.Exceptions.propagate(e);
        }
    }

    private UserCustomActivity uploadActivity(SyncManager2.SyncTimestampSink timestampSink, UserCustomActivity activity) {
        return uploadAndUpdate(timestampSink, activity);
    }

    @Nullable
    private UserCustomActivity uploadAndUpdate(SyncManager2.SyncTimestampSink timestampSink, UserCustomActivity activity) {
        String serverId = activity.getServerId();
        if (deleteIfInvalidDates(activity)) {
            return null;
        }
        try {
            Response<UserCustomActivity> response;
            // A record with a server id is updated on the server. Otherwise it is created there.
            if (serverId != null) {
                response = webService.update(serverId, activity).execute();
            } else {
                response = webService.create(activity).execute();
            }
            if (HttpUtils.checkErrorCode(response, HttpURLConnection.HTTP_CONFLICT)) {
                Logger2.logWarning(new HttpException(response), "userCustomActivity conflicts with server, deleting local one.");
                userCustomActivityRepository.delete(UserCustomActivityRepository.withSyncStatus(activity,
                        CacaoContract.SyncStatus.SYNCED));
                return null;
            }
            UserCustomActivity serverActivity = response.body();
            timestampSink.accept(serverActivity.getModifiedTmstp().getTime());
            Timestamp newModifiedTmstp = TimestampUtils.max(activity.getModifiedTmstp(), serverActivity.getModifiedTmstp());
            activity.setModifiedTmstp(newModifiedTmstp);
            activity.setServerId(serverActivity.getServerId());
            return activity;
        } catch (Exception e) {
            throw rx.exceptions.Exceptions.propagate(e);
        }
    }

    /**
     * Example: if today is day D, tomorrow is D+1. An end date of D+2 is after tomorrow, so the
     * record is deleted, while D+1 is kept. Joda converts each Date in the default time zone and
     * treats null as now, so a null date never triggers the delete.
     */
    private boolean deleteIfInvalidDates(UserCustomActivity activity) {
        Date startDate = activity.getStartDate();
        Date endDate = activity.getEndDate();
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        if (new LocalDate(startDate).isAfter(tomorrow) || new LocalDate(endDate).isAfter(tomorrow)) {
            Logger2.logError(new IllegalStateException("Illegal user custom activity"), "User custom activity has the wrong start/end date, deleting it.");
            // Deletes by local _ID directly through the ContentResolver rather than through the
            // repository.
            new DeleteBuilder()
                    .where(Condition.equal(BaseColumns._ID, activity.getId()))
                    .delete(contentResolver, CacaoContract.UserCustomActivityTable.CONTENT_URI);
            return true;
        }
        return false;
    }

    private void markSynced(UserCustomActivity activity) {
        if (activity == null) {
            return;
        }
        // Writes the server id and timestamp set during upload, marks the row SYNCED, and uses the
        // logged-in user and the id of the record's embedded custom activity.
        userCustomActivityRepository.update(UserCustomActivityRepository.withSyncStatusWithUserIdWithCustomActivityId(
                activity, CacaoContract.SyncStatus.SYNCED,
                userRepository.getLoggedInUserId(), activity.getCustomActivity().getId()));
    }
}
