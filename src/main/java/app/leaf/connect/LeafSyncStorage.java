/*
 * Decides where a leaf's sync data lives by overriding the SyncStorage path methods. Local paths
 * sit under the app files directory, and remote paths are keyed by the current Firebase user id
 * and the leaf id. loadSyncData reads a sync file with SegmentPayload as its payload class and
 * rebuilds the record around LeafSyncData for the given leaf.
 */
package app.leaf.connect;

import android.content.Context;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.device.SyncStorage;
import com.google.firebase.database.FirebaseDatabase;

import app.leaf.sync.model.LeafSyncData;

import payload.SegmentPayload;

import datasync.model.DataSourceSync;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

public class LeafSyncStorage extends SyncStorage {
    private final Context context;

    public LeafSyncStorage(Context context, FirebaseDatabase database) {
        super(database);
        this.context = context;
    }

    @Override
    public String remoteSyncPath(String leafId) {
        // With user u1 and leaf 42, this gives "v0/data/leaf/sync/u1/42".
        return MessageFormat.format("{0}/data/leaf/sync/{1}/{2}", "v0", CacaoApplication.CacaoApplicationHolder.getFirebaseUserId(), leafId);
    }

    @Override
    public String localSyncFile(String leafId) {
        // With files dir /files and leaf 42, the file is "/files/v0/leaf/42/sync/" followed by
        // syncFileName() and ".json". That places it inside the directory localSyncDir returns.
        return MessageFormat.format("{0}/v{1}/leaf/{2}/sync/{3}.json", this.context.getFilesDir().getAbsolutePath(), Integer.valueOf(0), leafId, syncFileName());
    }

    @Override
    public String localLeafDir() {
        return MessageFormat.format("{0}/v{1}/leaf/", this.context.getFilesDir().getAbsolutePath(), Integer.valueOf(0));
    }

    @Override
    public String localSyncDir(String leafId) {
        return MessageFormat.format("{0}/v{1}/leaf/{2}/sync/", this.context.getFilesDir().getAbsolutePath(), Integer.valueOf(0), leafId);
    }

    @Override
    public String userSyncPath(String leafId) {
        // Here the version segment comes after the user id, as in "users/u1/v0/leaf/42/sync".
        return MessageFormat.format("users/{0}/v{1}/leaf/{2}/sync", CacaoApplication.CacaoApplicationHolder.getFirebaseUserId(), Integer.valueOf(0), leafId);
    }

    public DataSourceSync<LeafSyncData> loadSyncData(File syncFile, String leafId) throws IOException {
        // All metadata comes from the file, but data is replaced with LeafSyncData.create(leafId),
        // so the payload read from the file is not part of the result.
        return DataSourceSync.<LeafSyncData>toBuilder(readSyncFile(syncFile, SegmentPayload.class))
                .setData(LeafSyncData.create(leafId))
                .build();
    }
}
