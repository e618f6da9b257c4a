/*
 * Runs one two-way sync between local repositories and the sync web service for the stored default
 * user. Entity groups are split into four rounds, each with its own preference key for the newest
 * server time seen: last_sync_timestamp and the _1, _2 and _3 variants. Each round downloads
 * changes after its time, hands each group to its syncer and then raises the time. Firmware files
 * are refreshed next, then pending local changes are uploaded with a SyncTimestampSaver bound to
 * the matching round's key. An IOException or HttpException stops the remaining steps, and keys
 * already raised keep their new values.
 */
package app.sync;

import android.content.Context;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.RemoteConfig;
import com.fenrolor.cacao.model.DeletedEntity;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.sync.SyncData;
import com.fenrolor.cacao.util.HttpUtils;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.fenrolor.cacao.web.service.SyncWebService;

import app.di.AppComponent;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.adapter.rxjava.HttpException;

import rx.schedulers.Schedulers;

public class SyncManager2 {
    /**
     * Receives a timestamp to record for one sync round; the one implementation here stores it
     * through saveMaxTimestamp.
     */
    interface SyncTimestampSink {
        void accept(long timestamp);
    }

    /**
     * Binds a context and one round's key, so an uploader can report a time into that key only;
     * through saveMaxTimestamp, a time older than the stored one is ignored.
     */
    public static class SyncTimestampSaver implements SyncTimestampSink {
        private Context context;
        private String key;

        public SyncTimestampSaver(Context context, String key) {
            this.context = context;
            this.key = key;
        }

        @Override
        public void accept(long timestamp) {
            SyncManager2.saveMaxTimestamp(context, key, timestamp);
        }
    }

    /**
     * A missing key reads as 0, and an UnsupportedOperationException from PreferenceUtils is also
     * turned into 0; a round that reads 0 then requests everything from 1 on.
     */
    protected static long getLongPreference(Context context, String key) {
        try {
            return PreferenceUtils.getLongWithDefault(context, key, 0L);
        } catch (UnsupportedOperationException e) {
            return 0L;
        }
    }

    public static void performSync(Context context) throws IOException, HttpException {
        // A stored id of -1 ends the sync before any migration or request.
        Long userId = PreferenceUtils.getLong2(context, "key_default_user_id");
        if (userId == -1L) {
            return;
        }

        // Nothing to do until a first (partial or full) sync has happened
        if (PreferenceUtils.getLongWithDefault(context, "partial_sync_timestamp", -1L) == -1L
                && PreferenceUtils.getLongWithDefault(context, "last_sync_timestamp", -1L) == -1L) {
            return;
        }

        // The module gets Schedulers.immediate(), which runs scheduled work on the calling thread.
        // Migration runs before any round touches local data.
        AppComponent appComponent = CacaoApplication.CacaoApplicationHolder.getComponent().appComponent(new RepositoryModule2(Schedulers.immediate()));
        ClientSyncMigration.migrate(context, appComponent);

        // Downloads come before uploads; the upload step reuses the same four keys and can only
        // raise them.
        syncEntityGroups(context, userId, appComponent);

        registerTimestampCallbacks(context, userId, appComponent);
    }

    private static void syncEntityGroups(Context context, Long userId, AppComponent appComponent) throws IOException, HttpException {
        List<String> entityGroups = new LinkedList<>();
        entityGroups.add("leaf-fw-settings");
        entityGroups.add("user-config");
        entityGroups.add("user-data");
        entityGroups.add("leaf-goal");
        entityGroups.add("period");
        entityGroups.add("user");
        entityGroups.add("leaf");
        entityGroups.add("user-segment");
        SyncWebService syncService = CacaoApplication.CacaoApplicationHolder.getComponent().syncWebService();
        long lastSyncTimestamp = getLongPreference(context, "last_sync_timestamp");
        // Requesting from the stored time + 1 skips the instant the previous round already
        // covered: a stored 5000 asks for changes from 5001, a stored 0 from 1.
        applyUserSyncData(context, appComponent, userId, entityGroups, syncService, lastSyncTimestamp + 1L);

        // One list object is cleared and refilled for each round, which is only done after the
        // previous round's request has returned its body.
        entityGroups.clear();
        entityGroups.add("user-state");
        entityGroups.add("leaf-alarm");
        entityGroups.add("custom-activity");
        entityGroups.add("user-custom-activity");
        long lastSyncTimestamp1 = getLongPreference(context, "last_sync_timestamp_1");
        applyUserStateSyncData(context, appComponent, userId, entityGroups, syncService, lastSyncTimestamp1 + 1L);

        long lastSyncTimestamp2 = getLongPreference(context, "last_sync_timestamp_2");
        entityGroups.clear();
        entityGroups.add("app-client-version");
        // True only when the stored _2 time is 0, meaning this round has never saved a time or its
        // key can't be read. Then leaf-fw-settings is fetched from time 1 with this round's groups
        // and written by applyLeafSyncData. A stored 5000 requests from 5001 and leaves firmware
        // settings out.
        if (lastSyncTimestamp2 + 1L == 1L) {
            entityGroups.add("leaf-fw-settings");
        }
        entityGroups.add("leaf-timer");
        entityGroups.add("leaf-timeline-message");
        applyLeafSyncData(context, appComponent, entityGroups, syncService, lastSyncTimestamp2 + 1L);

        long lastSyncTimestamp3 = getLongPreference(context, "last_sync_timestamp_3");
        entityGroups.clear();
        entityGroups.add("leaf-user-settings");
        applyUserSettingsSyncData(context, appComponent, entityGroups, syncService, lastSyncTimestamp3 + 1L);

        // Runs after all four rounds, so the firmware settings written above are already stored;
        // the uploads come after it.
        appComponent.getFirmwareDownloader().updateAllFirmware();
    }

    private static void applyUserSyncData(Context context, AppComponent appComponent, Long userId, List<String> entityGroups, SyncWebService syncService, long timestamp) throws IOException, HttpException {
        SyncData syncData = HttpUtils.executeBody(syncService.sync(timestamp, entityGroups));

        // Map.get returns null for a group the response didn't include, and that null is passed to
        // the syncer unchanged.
        Map<String, Set<Entity>> otherElements = syncData.getChangedElements().getElements();
        Map<String, Set<DeletedEntity>> deletedIds = syncData.getDeletedElements().getDeletedIds();
        appComponent.getSyncBatchWriter().writeEntities(otherElements.get("leaf-fw-settings"));
        appComponent.getUserSyncer().storeUsers(otherElements.get("user"));
        appComponent.getLeafGoalSync().syncGoals(otherElements.get("leaf-goal"), userId);
        appComponent.getLeafSync().applySyncResults(otherElements.get("leaf"), deletedIds.get("leaf"));
        appComponent.getUserConfigSync().applyUserConfigChanges(otherElements.get("user-config"), userId);
        appComponent.getUserDataSyncer().storeUserData(otherElements.get("user-data"));
        appComponent.getPeriodSync().applyChanges(otherElements.get("period"), deletedIds.get("period"), userId);
        appComponent.getUserSegmentSync().syncAll(context, otherElements.get("user-segment"), deletedIds.get("user-segment"), true);

        // The key is raised only after every group of the round was applied; if a syncer throws,
        // the old value stays and the same range is requested next time.
        saveMaxTimestamp(context, "last_sync_timestamp", syncData.getSyncStats().getSyncTo().getTime());
    }

    private static void applyUserStateSyncData(Context context, AppComponent appComponent, Long userId, List<String> entityGroups, SyncWebService syncService, long timestamp) throws IOException, HttpException {
        SyncData syncData1 = HttpUtils.executeBody(syncService.sync(timestamp, entityGroups));

        Map<String, Set<Entity>> otherElements1 = syncData1.getChangedElements().getElements();
        Map<String, Set<DeletedEntity>> deletedIds1 = syncData1.getDeletedElements().getDeletedIds();
        appComponent.getUserStateSyncer().applyServerChanges(otherElements1.get("user-state"), deletedIds1.get("user-state"), userId);
        appComponent.getLeafAlarmSyncer().uploadChangedAlarms(otherElements1.get("leaf-alarm"));
        appComponent.getCustomActivitySync().syncCustomActivities(otherElements1.get("custom-activity"), deletedIds1.get("custom-activity"));
        appComponent.getUserCustomActivitySync().applyChanges(otherElements1.get("user-custom-activity"), deletedIds1.get("user-custom-activity"));

        saveMaxTimestamp(context, "last_sync_timestamp_1", syncData1.getSyncStats().getSyncTo().getTime());
    }

    private static void applyLeafSyncData(Context context, AppComponent appComponent, List<String> entityGroups, SyncWebService syncService, long timestamp) throws IOException, HttpException {
        SyncData syncData2 = HttpUtils.executeBody(syncService.sync(timestamp, entityGroups));

        Map<String, Set<Entity>> otherElements2 = syncData2.getChangedElements().getElements();
        // Holds only on this round's first run (stored 0, request from 1), the one case where
        // leaf-fw-settings was added to the request.
        if (timestamp <= 1L) {
            appComponent.getSyncBatchWriter().writeEntities(otherElements2.get("leaf-fw-settings"));
        }
        appComponent.getAppClientVersionSync().applyAppClientVersionChanges(otherElements2.get("app-client-version"));

        appComponent.getLeafTimerSyncer().syncTimers(otherElements2.get("leaf-timer"));

        Map<String, Set<DeletedEntity>> deletedIds2 = syncData2.getDeletedElements().getDeletedIds();
        appComponent.getTimelineMessageSyncer().applySync(otherElements2.get("leaf-timeline-message"), deletedIds2.get("leaf-timeline-message"));

        // Saved before the user timeline sync, so a failure there doesn't cause this round's
        // download to be repeated.
        saveMaxTimestamp(context, "last_sync_timestamp_2", syncData2.getSyncStats().getSyncTo().getTime());

        appComponent.getUserTimelineSyncer().sync();
    }

    private static void applyUserSettingsSyncData(Context context, AppComponent appComponent, List<String> entityGroups, SyncWebService syncService, long timestamp) throws IOException, HttpException {
        SyncData syncData3 = HttpUtils.executeBody(syncService.sync(timestamp, entityGroups));

        Map<String, Set<Entity>> otherElements3 = syncData3.getChangedElements().getElements();
        appComponent.getLeafUserSettingsSync().applyServerSettings(otherElements3.get("leaf-user-settings"));

        saveMaxTimestamp(context, "last_sync_timestamp_3", syncData3.getSyncStats().getSyncTo().getTime());
    }

    /**
     * Pushes pending local changes. Each uploader gets a saver for the key of the download round
     * holding its groups; for example, leaf-alarm belongs to round _1, so a time it reports can
     * only raise last_sync_timestamp_1.
     */
    private static void registerTimestampCallbacks(Context context, Long userId, AppComponent appComponent) throws IOException, HttpException {
        SyncTimestampSaver syncSaver = new SyncTimestampSaver(context, "last_sync_timestamp");
        appComponent.getUserSyncer().syncUsers(syncSaver);
        appComponent.getUserConfigSync().uploadUnsyncedUserConfigs(syncSaver);
        appComponent.getLeafGoalSync().uploadPendingGoals(syncSaver, userId);
        appComponent.getLeafSync().uploadPendingLeaves(syncSaver);
        appComponent.getUserDataSyncer().syncAll(syncSaver);
        appComponent.getPeriodSync().syncUp(syncSaver);
        appComponent.getUserSegmentSync().syncPending(syncSaver);

        SyncTimestampSaver syncSaver1 = new SyncTimestampSaver(context, "last_sync_timestamp_1");
        appComponent.getUserStateSyncer().pushLocalChanges(syncSaver1);
        appComponent.getLeafAlarmSyncer().uploadPendingAlarms(syncSaver1);
        appComponent.getUserCustomActivitySync().syncUp(syncSaver1);

        SyncTimestampSaver syncSaver2 = new SyncTimestampSaver(context, "last_sync_timestamp_2");
        appComponent.getLeafTimerSyncer().syncPendingTimers(syncSaver2);

        SyncTimestampSaver syncSaver3 = new SyncTimestampSaver(context, "last_sync_timestamp_3");
        appComponent.getLeafUserSettingsSync().uploadPendingSettings(syncSaver3);

        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        // Pending files are uploaded only when either remote config flag is on, and only after all
        // other uploads have run.
        if (remoteConfig.isCoreReadEpmEnabled() || remoteConfig.isEpmProcessingUser()) {
            appComponent.getFirebaseSyncUploader().uploadPendingFiles();
        }
    }

    // Stores the new value only if it is later than the one already stored
    protected static void saveMaxTimestamp(Context context, String key, Long newValue) {
        // Example: with 1000 stored, a new 900 keeps 1000 and a new 1200 stores 1200; a missing
        // key reads as 0, so any positive first value is stored.
        if (newValue == null) {
            return;
        }
        Long oldValue = getLongPreference(context, key);
        PreferenceUtils.putLong2(context, key, newValue > oldValue ? newValue : oldValue);
    }
}
