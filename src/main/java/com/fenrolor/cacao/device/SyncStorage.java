package com.fenrolor.cacao.device;

import android.net.Uri;

import app.gson.model.JsonMapper;

import com.fenrolor.cacao.util.firebase.RxFirebase;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;
import com.google.gson.JsonParseException;

import datasync.model.DataSourceSync;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Single;

/**
 * Keeps the data of a device's syncs as JSON files until they are uploaded: one file per sync,
 * under the device's local sync folder. The upload puts a file in storage under userSyncPath and
 * records it for the server under remoteSyncPath.
 */
public abstract class SyncStorage {

    protected final FirebaseDatabase database;

    protected SyncStorage(FirebaseDatabase database) {
        this.database = database;
    }

    public abstract String remoteSyncPath(String deviceId);

    public abstract String localSyncFile(String deviceId);

    public abstract String localLeafDir();

    public abstract String localSyncDir(String deviceId);

    public abstract String userSyncPath(String deviceId);

    /**
     * A new name for each sync file, so no sync overwrites another that is not uploaded yet.
     */
    protected String syncFileName() {
        return UUID.randomUUID().toString();
    }

    /**
     * Writes the sync into a new file of the device's sync folder.
     */
    public <T> void storeSyncData(String deviceId, DataSourceSync<T> syncData, Class<T> dataClass)
            throws IOException {
        writeSyncFile(deviceId, JsonMapper.defaultGson().toJson(syncData, DataSourceSync.typeFor(dataClass)));
    }

    protected void writeSyncFile(String deviceId, String json) throws IOException {
        File file = new File(localSyncFile(deviceId));
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        try (Writer writer = new FileWriter(file)) {
            writer.write(json);
        }
    }

    protected <T> DataSourceSync<T> readSyncFile(File syncFile, Class<T> dataClass) throws IOException {
        try (Reader reader = new FileReader(syncFile)) {
            return JsonMapper.defaultGson().fromJson(reader, DataSourceSync.typeFor(dataClass));
        }
    }

    public boolean canParse(File syncFile, Class<?> dataClass) throws IOException {
        try {
            return readSyncFile(syncFile, dataClass) != null;
        } catch (JsonParseException | IllegalStateException e) {
            return false;
        }
    }

    public void deleteFile(File syncFile) {
        syncFile.delete();
    }

    /**
     * The device ids that have a local sync folder.
     */
    public List<String> getUserIds() {
        List<String> ids = new ArrayList<>();
        File[] dirs = new File(localLeafDir()).listFiles(File::isDirectory);
        if (dirs != null) {
            for (File dir : dirs) {
                ids.add(dir.getName());
            }
        }
        return ids;
    }

    public List<File> getFiles(String deviceId) {
        List<File> files = new ArrayList<>();
        File[] found = new File(localSyncDir(deviceId)).listFiles(File::isFile);
        if (found != null) {
            for (File file : found) {
                files.add(file);
            }
        }
        return files;
    }

    public Single<UploadTask.TaskSnapshot> uploadFile(String deviceId, File syncFile) {
        UploadTask task = FirebaseStorage.getInstance().getReference(userSyncPath(deviceId))
                .child(syncFile.getName()).putFile(Uri.fromFile(syncFile));
        return RxFirebase.observeStorageTask(task).toSingle();
    }

    public <T> Single<Void> sendSyncData(String deviceId, String syncId, DataSourceSync<T> syncData, Class<T> dataClass) {
        Object value = JsonMapper.toMap(syncData, DataSourceSync.typeFor(dataClass));
        return RxFirebase.observeTask(database.getReference(remoteSyncPath(deviceId)).child(syncId).setValue(value)).toSingle();
    }
}
