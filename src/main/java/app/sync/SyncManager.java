/*
 * Runs a two-stage pull from the sync web service for the stored default user. The first stage is
 * a one-time fetch of leaf-related entity types. The second fetches user entity types, bounded by
 * stored timestamps. Each result set goes to a per-type syncer taken from an AppComponent built
 * around a RepositoryModule2 on Schedulers.immediate(). Shared state lives in preferences:
 * partial_sync_timestamp gates the leaf stage and bounds the user stage. It is written only after
 * both stages return, so a failure in either makes the next run repeat them.
 */
package app.sync;

import android.content.Context;

import app.di.AppComponent;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.model.DeletedEntity;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.sync.SyncData;
import com.fenrolor.cacao.util.HttpUtils;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.fenrolor.cacao.web.service.SyncWebService;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

import retrofit2.adapter.rxjava.HttpException;

import rx.schedulers.Schedulers;

public class SyncManager {

    /**
     * Seeds each of the five timestamp keys with the given value, but only while that key is still
     * unset (-1). Keys that already hold a value are left untouched, so repeated calls never
     * overwrite them.
     */
    private static void saveSyncTimestamps(Context context, long headTimestamp) {
        if (PreferenceUtils.getLongWithDefault(context, "last_sync_timestamp", -1L) == -1L) {
            SyncManager2.saveMaxTimestamp(context, "last_sync_timestamp", headTimestamp);
        }
        if (PreferenceUtils.getLongWithDefault(context, "last_sync_timestamp_1", -1L) == -1L) {
            SyncManager2.saveMaxTimestamp(context, "last_sync_timestamp_1", headTimestamp);
        }
        if (PreferenceUtils.getLongWithDefault(context, "last_sync_timestamp_2", -1L) == -1L) {
            SyncManager2.saveMaxTimestamp(context, "last_sync_timestamp_2", headTimestamp);
        }
        if (PreferenceUtils.getLongWithDefault(context, "last_sync_timestamp_3", -1L) == -1L) {
            SyncManager2.saveMaxTimestamp(context, "last_sync_timestamp_3", headTimestamp);
        }
        if (PreferenceUtils.getLongWithDefault(context, "key_timeline_newest_tmstp", -1L) == -1L) {
            SyncManager2.saveMaxTimestamp(context, "key_timeline_newest_tmstp", headTimestamp);
        }
    }

    public static void runPartialSync(Context context, long headTimestamp) throws IOException, HttpException {
        Long userId = PreferenceUtils.getLong2(context, "key_default_user_id");
        // -1 marks that no default user is stored. In that case nothing is synced and no timestamp
        // is written.
        if (userId == (-1)) {
            return;
        }
        // Schedulers.immediate() runs scheduled work on the thread that schedules it.
        RepositoryModule2 repositoryModule = new RepositoryModule2(Schedulers.immediate());
        AppComponent component = CacaoApplication.CacaoApplicationHolder.getComponent().appComponent(repositoryModule);
        syncLeafEntities(context, userId, component);
        syncUserEntities(context, headTimestamp, component);
        // This write must come last. syncLeafEntities skips itself once this key exists, and
        // syncUserEntities reads it as its lower bound. Writing it earlier would drop the leaf
        // stage and change the user request.
        PreferenceUtils.putLong2(context, "partial_sync_timestamp", headTimestamp);
    }

    private static void syncLeafEntities(Context context, Long user_id, AppComponent component) throws IOException, HttpException {
        // The leaf stage runs only while partial_sync_timestamp is unset, that is, until a partial
        // sync has completed once.
        if (PreferenceUtils.getLongWithDefault(context, "partial_sync_timestamp", -1L) != -1L) {
            return;
        }
        // Thirteen entity type names are requested in one call. Each name is also the key used
        // below to pick its set from the response maps.
        List<String> leafEntities = new LinkedList<>();
        leafEntities.add("leaf-fw-settings");
        leafEntities.add("user-config");
        leafEntities.add("leaf-goal");
        leafEntities.add("period");
        leafEntities.add("user");
        leafEntities.add("leaf");
        leafEntities.add("user-state");
        leafEntities.add("leaf-alarm");
        leafEntities.add("custom-activity");
        leafEntities.add("app-client-version");
        leafEntities.add("leaf-timer");
        leafEntities.add("leaf-user-settings");
        leafEntities.add("leaf-timeline-message");
        SyncWebService syncService = CacaoApplication.CacaoApplicationHolder.getComponent()
            .syncWebService();
        // The first argument is the literal 1L. No stored timestamp is sent in this stage.
        SyncData syncData = HttpUtils.executeBody(
            syncService.sync(1L, leafEntities)
        );

        Map<String, Set<Entity>> updatedEntities = syncData.getChangedElements().getElements();
        Map<String, Set<DeletedEntity>> deletedEntities = syncData.getDeletedElements().getDeletedIds();

        // Map.get returns null for any type the response omits, so each syncer below may receive
        // null.
        component.getUserSyncer()
            .storeUsers(updatedEntities.get("user"));
        component.getUserConfigSync()
            .applyUserConfigChanges(updatedEntities.get("user-config"), user_id);
        component.getSyncBatchWriter()
            .writeEntities(updatedEntities.get("leaf-fw-settings"));
        component.getLeafSync()
            .applySyncResults(updatedEntities.get("leaf"), deletedEntities.get("leaf"));
        component.getLeafAlarmSyncer()
            .uploadChangedAlarms(updatedEntities.get("leaf-alarm"));
        component.getLeafTimerSyncer()
            .syncTimers(updatedEntities.get("leaf-timer"));
        component.getLeafUserSettingsSync()
            .applyServerSettings(updatedEntities.get("leaf-user-settings"));
        component.getLeafGoalSync()
            .syncGoals(updatedEntities.get("leaf-goal"), user_id);
        component.getPeriodSync()
            .applyChanges(updatedEntities.get("period"), deletedEntities.get("period"), user_id);
        component.getUserStateSyncer()
            .applyServerChanges(updatedEntities.get("user-state"), deletedEntities.get("user-state"), user_id);
        component.getCustomActivitySync()
            .syncCustomActivities(updatedEntities.get("custom-activity"), deletedEntities.get("custom-activity"));
        component.getAppClientVersionSync()
            .applyAppClientVersionChanges(updatedEntities.get("app-client-version"));
        component.getTimelineMessageSyncer()
            .applySync(updatedEntities.get("leaf-timeline-message"), deletedEntities.get("leaf-timeline-message"));
        // Reached only if every syncer above returned without throwing.
        PreferenceUtils.putInt2(context, "sync_client_version", 2);
    }

    private static void syncUserEntities(Context context, long headTimestamp, AppComponent component) throws IOException, HttpException {
        List<String> userEntities = new LinkedList<>();
        userEntities.add("user-data");
        userEntities.add("user-segment");
        userEntities.add("user-custom-activity");
        userEntities.add("user-timeline-message");
        SyncWebService syncService = CacaoApplication.CacaoApplicationHolder.getComponent().syncWebService();
        // On the first run the key is unset, so the current time is used. The same value is later
        // passed to saveSyncTimestamps.
        long partialSyncTimestamp = PreferenceUtils.getLongWithDefault(context, "partial_sync_timestamp", DateTime.now().getMillis());

        SyncData syncData = HttpUtils.executeBody(
            syncService.sync(headTimestamp, partialSyncTimestamp, userEntities)
        );

        Map<String, Set<Entity>> updatedEntities = syncData.getChangedElements().getElements();
        Map<String, Set<DeletedEntity>> deletedEntities = syncData.getDeletedElements().getDeletedIds();

        component.getUserDataSyncer()
            .storeUserData(updatedEntities.get("user-data"));
        component.getUserSegmentSync()
            .syncAll(context, updatedEntities.get("user-segment"), deletedEntities.get("user-segment"), true);
        component.getUserCustomActivitySync()
            .applyChanges(updatedEntities.get("user-custom-activity"), deletedEntities.get("user-custom-activity"));
        component.getUserTimelineSyncer()
            .applyChanges(updatedEntities.get("user-timeline-message"), deletedEntities.get("user-timeline-message"));
        // Passes partialSyncTimestamp, not headTimestamp, so unset keys are seeded with the lower
        // bound used for this request.
        saveSyncTimestamps(context, partialSyncTimestamp);
    }
}
