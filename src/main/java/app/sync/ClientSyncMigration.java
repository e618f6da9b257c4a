/*
 * Runs a one-time catch-up sync of selected data types when the stored client version is older
 * than the current version, 2. migrate reads the version, runs each step the version still needs,
 * and saves 2 only after every step returns without throwing. Each step downloads the chosen types
 * with a zero timestamp through the application-wide sync web service. It then hands the changed
 * and deleted sets to the syncers taken from the passed AppComponent.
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

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.adapter.rxjava.HttpException;

public class ClientSyncMigration {
    /**
     * A zero last-sync timestamp means this install has never synced, so there is no old data to
     * migrate and the current version is reported. Otherwise the stored version is returned, with
     * 0 as the default when none was saved.
     */
    private static int readClientVersion(Context context) {
        long lastTmstp = SyncManager2.getLongPreference(context, "last_sync_timestamp");
        // nothing synced yet: report the current client version
        if (lastTmstp == 0) {
            return 2;
        }
        return PreferenceUtils.getInt2(context, "sync_client_version", 0);
    }

    /**
     * Example: a stored version of 1 skips the first step, runs the second, then saves 2. A
     * version of 0 runs both steps.
     */
    public static void migrate(Context context, AppComponent appComponent) throws IOException, HttpException {
        int version = readClientVersion(context);
        if (version == 2) {
            return;
        }
        migrateCustomActivities(context, appComponent, version, 2);
        migrateCustomActivitiesAndTimelineMessages(context, appComponent, version, 2);
        // Reached only when both steps return normally, so an IOException or HttpException leaves
        // the old version in place and the migration runs again on the next call.
        PreferenceUtils.putInt2(context, "sync_client_version", 2);
    }

    private static void migrateCustomActivities(Context context, AppComponent appComponent, int version, int newClientVersion) throws IOException, HttpException {
        if (version >= 1) {
            return;
        }
        List<String> dataTypes = Collections.singletonList("custom-activity");
        SyncData syncData = HttpUtils.executeBody(CacaoApplication.CacaoApplicationHolder.getComponent().syncWebService().sync(0l, dataTypes));
        Map<String, Set<Entity>> changes = syncData.getChangedElements().getElements();
        Map<String, Set<DeletedEntity>> deletes = syncData.getDeletedElements().getDeletedIds();
        // Either map lookup yields null when the response lacks that type, and the null is passed
        // on to the syncer as it is.
        appComponent.getCustomActivitySync().syncCustomActivities(changes.get("custom-activity"), deletes.get("custom-activity"));
    }

    private static void migrateCustomActivitiesAndTimelineMessages(Context context, AppComponent appComponent, int version, int newClientVersion) throws IOException, HttpException {
        // Covers both 0 and 1, so a client at version 0 also goes through this step after the
        // previous one.
        if (version >= 2) {
            return;
        }
        List<String> dataTypes = Arrays.asList("leaf-timeline-message", "custom-activity");
        SyncData syncData = HttpUtils.executeBody(CacaoApplication.CacaoApplicationHolder.getComponent().syncWebService().sync(0l, dataTypes));
        Map<String, Set<Entity>> changes = syncData.getChangedElements().getElements();
        Map<String, Set<DeletedEntity>> deletes = syncData.getDeletedElements().getDeletedIds();
        appComponent.getCustomActivitySync().syncCustomActivities(changes.get("custom-activity"), deletes.get("custom-activity"));
        // The custom activities above are applied before the timeline messages, in that order.
        appComponent.getTimelineMessageSyncer().applySync(changes.get("leaf-timeline-message"), deletes.get("leaf-timeline-message"));
    }
}
