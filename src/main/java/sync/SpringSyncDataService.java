/*
 * Lays out where a spring's sync data lives, both locally under the app's files directory and
 * remotely under the signed-in user's id, by overriding SyncStorage's path methods. It stores and
 * reads each raw read through inherited file helpers. The local paths build on each other:
 * localLeafDir, then localSyncDir for each device, then localSyncFile inside it.
 */
package sync;

import android.content.Context;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.device.SyncStorage;
import com.google.firebase.database.FirebaseDatabase;

import datasync.model.DataSourceSync;

import epm.EpmMapper;
import epm.EpmSyncData;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

/**
 * The spring sibling of LeafSyncStorage: keeps each read of a spring's raw data (a
 * DataSourceSync JSON) as a file until FirebaseSyncUploader sends it.
 */
public class SpringSyncDataService extends SyncStorage {
    /**
     * Supplies the app's files directory, where every local path starts.
     */
    private final Context context;

    public SpringSyncDataService(Context context, FirebaseDatabase database) {
        super(database);
        this.context = context;
    }

    @Override
    public String remoteSyncPath(String deviceId) {
        // For user u and device d this gives v0/data/spring/sync/u/d; the user id is looked up on
        // every call.
        return MessageFormat.format("{0}/data/spring/sync/{1}/{2}", "v0", CacaoApplication.CacaoApplicationHolder.getFirebaseUserId(), deviceId);
    }

    @Override
    public String localSyncFile(String deviceId) {
        // localSyncDir ends in a slash, so the name is appended directly:
        // <files>/v0/spring/d/sync/<name>.json.
        return MessageFormat.format("{0}{1}.json", localSyncDir(deviceId), syncFileName());
    }

    @Override
    public String localLeafDir() {
        // Integer.valueOf(0) renders as 0, giving <files>/v0/spring/ with the trailing slash that
        // localSyncDir relies on.
        return MessageFormat.format("{0}/v{1}/spring/", this.context.getFilesDir().getAbsolutePath(), Integer.valueOf(0));
    }

    @Override
    public String localSyncDir(String deviceId) {
        return MessageFormat.format("{0}{1}/sync/", localLeafDir(), deviceId);
    }

    @Override
    public String userSyncPath(String deviceId) {
        return MessageFormat.format("users/{0}/v{1}/spring/{2}/sync", CacaoApplication.CacaoApplicationHolder.getFirebaseUserId(), Integer.valueOf(0), deviceId);
    }

    /**
     * Stores the raw text as it is, through the inherited writeSyncFile; nothing is parsed here.
     */
    public void saveRawData(String deviceId, String rawData) throws IOException {
        writeSyncFile(deviceId, rawData);
    }

    /**
     * The stored file's metadata, with the uploaded file's storage path as its data.
     */
    public DataSourceSync<EpmSyncData> createSyncData(File syncFile, String filePath) throws IOException {
        // Reads the stored file's metadata with EpmMapper, then sets an EpmSyncData that holds
        // only filePath as its data.
        return DataSourceSync.<EpmSyncData>toBuilder(readSyncFile(syncFile, EpmMapper.class))
                .setData(EpmSyncData.create(filePath))
                .build();
    }
}
