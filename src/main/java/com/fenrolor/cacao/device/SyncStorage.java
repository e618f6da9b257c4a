package com.fenrolor.cacao.device;

import app.gson.model.JsonMapper;

import com.google.firebase.database.FirebaseDatabase;

import datasync.model.DataSourceSync;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.UUID;

/**
 * Keeps the data of a device's syncs as JSON files until they are uploaded: one file per sync,
 * under the device's local sync folder.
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
        File file = new File(localSyncFile(deviceId));
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        try (Writer writer = new FileWriter(file)) {
            JsonMapper.defaultGson().toJson(syncData, DataSourceSync.typeFor(dataClass), writer);
        }
    }

    protected <T> DataSourceSync<T> readSyncFile(File syncFile, Class<T> dataClass) throws IOException {
        try (Reader reader = new FileReader(syncFile)) {
            return JsonMapper.defaultGson().fromJson(reader, DataSourceSync.typeFor(dataClass));
        }
    }
}
