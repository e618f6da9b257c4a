/*
 * Uploads locally queued sync files to Firebase Storage, then registers each upload with a sync
 * request and deletes the local file. The two storages, leaf and spring, follow the same flow.
 * uploadPendingFiles walks every user id of each storage and every file stored under that id. A
 * file that fails the storage's parse check is deleted without being uploaded. For any other file,
 * the upload snapshot is turned into a sync payload and sent, and the file is deleted only when
 * that request succeeds. The chains are subscribed and not awaited, and a failure is only logged,
 * so the file stays for a later run.
 */
package app.sync;

import app.firebase.storage.StoragePathUtils;

import app.leaf.connect.LeafSyncStorage;

import app.leaf.sync.model.LeafSyncData;

import payload.SegmentPayload;

import sync.SpringSyncDataService;

import com.google.common.io.Files;
import com.google.firebase.storage.UploadTask;

import datasync.model.DataSourceSync;

import epm.EpmMapper;

import epm.EpmSyncData;

import java.io.File;
import java.io.IOException;

import logging.Logger2;

import rx.Single;

import rx.exceptions.Exceptions;

public class FirebaseSyncUploader {

    private LeafSyncStorage leafStorage;
    private SpringSyncDataService springStorage;

    public FirebaseSyncUploader(LeafSyncStorage leafStorage, SpringSyncDataService springStorage) {
        this.leafStorage = leafStorage;
        this.springStorage = springStorage;
    }

    /**
     * folderPath is the user id taken from uploadPendingFiles, and it serves both as the storage
     * folder and as the user id of the sync request.
     */
    private void uploadLeafFile(String folderPath, File localFile) throws IOException {
        // Files that cannot be read as leaf data are dropped instead of uploaded
        if (!leafStorage.canParse(localFile, SegmentPayload.class)) {
            leafStorage.deleteFile(localFile);
        } else {
            // The sync id is the file name minus its last extension, so "abc.json" gives "abc".
            String leafSyncId = Files.getNameWithoutExtension(localFile.getName());

            // The chain runs upload, then builds the payload, then sends the sync request, then
            // deletes the file; a failure at any step skips the deletion and goes to the error
            // logger.
            leafStorage.uploadFile(folderPath, localFile)
                    .map(uri -> prepareLeafUpload(localFile, uri))
                    .flatMap(uri -> requestLeafSync(folderPath, leafSyncId, uri))
                    .subscribe(pathList -> onLeafUploaded(localFile, pathList),
                            FirebaseSyncUploader::logLeafUploadError);
        }
    }

    /**
     * The parameter named uri is the upload task snapshot, not a URI; its storage reference
     * locates the uploaded copy.
     */
    private DataSourceSync<LeafSyncData> prepareLeafUpload(File localFile, UploadTask.TaskSnapshot uri) {
        return uploadLeafFileData(localFile, uri);
    }

    /**
     * The userId parameter receives the folder path from uploadLeafFile.
     */
    private Single<Void> requestLeafSync(String userId, String syncId, DataSourceSync<LeafSyncData> leafSyncData) {
        return leafStorage.sendSyncData(userId, syncId, leafSyncData, LeafSyncData.class);
    }

    private void onLeafUploaded(File localFile, Void pathList) {
        leafStorage.deleteFile(localFile);
    }

    private static void logLeafUploadError(Throwable err) {
        Logger2.error(err, "Failed to upload LeafSyncData to firebase");
    }

    /**
     * Mirrors uploadLeafFile for spring data: the parse check uses EpmMapper and the request is
     * typed as EpmSyncData.
     */
    private void uploadSpringFile(String folderPath, File localFile) throws IOException {
        if (!springStorage.canParse(localFile, EpmMapper.class)) {
            springStorage.deleteFile(localFile);
        } else {
            String userId = Files.getNameWithoutExtension(localFile.getName());

            springStorage.uploadFile(folderPath, localFile)
                    .map(uri -> prepareSpringUpload(localFile, uri))
                    .flatMap(uri -> requestSpringSync(folderPath, userId, uri))
                    .subscribe(pathList -> onSpringUploaded(localFile, pathList),
                            FirebaseSyncUploader::logSpringUploadError);
        }
    }

    private DataSourceSync prepareSpringUpload(File localFile, UploadTask.TaskSnapshot uri) {
        return uploadSpringFileData(localFile, uri);
    }

    private Single<Void> requestSpringSync(String userId, String syncId, DataSourceSync dataSourceSync) {
        return springStorage.sendSyncData(userId, syncId, dataSourceSync, EpmSyncData.class);
    }

    private void onSpringUploaded(File localFile, Void pathList) {
        springStorage.deleteFile(localFile);
    }

    private static void logSpringUploadError(Throwable err) {
        Logger2.error(err, "Failed to upload SpringSyncData to firebase");
    }

    /**
     * Builds the payload from the local file and the snapshot's storage reference after
     * StoragePathUtils.stripLeadingSlash. The IOException is wrapped with Exceptions.propagate so
     * it can leave the map lambda and reach the subscriber's error callback.
     */
    private DataSourceSync<LeafSyncData> uploadLeafFileData(File localFile, UploadTask.TaskSnapshot uri) {
        String filePath = StoragePathUtils.stripLeadingSlash(uri.getStorage());

        try {
            return leafStorage.loadSyncData(localFile, filePath);
        } catch (IOException ex) {
            throw Exceptions.propagate(ex);
        }
    }


    private DataSourceSync<EpmSyncData> uploadSpringFileData(File localFile, UploadTask.TaskSnapshot uri) {
        String filePath = StoragePathUtils.stripLeadingSlash(uri.getStorage());

        try {
            return springStorage.createSyncData(localFile, filePath);
        } catch (IOException ex) {
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * Leaf files are all handled before spring files. An IOException thrown for any file aborts
     * the rest of the walk, including the whole spring pass.
     */
    public void uploadPendingFiles() throws IOException {
        for (String leafUserId : leafStorage.getUserIds()) {
            for (File localFile : leafStorage.getFiles(leafUserId)) {
                uploadLeafFile(leafUserId, localFile);
            }
        }

        for (String springUserId : springStorage.getUserIds()) {
            for (File localFile : springStorage.getFiles(springUserId)) {
                uploadSpringFile(springUserId, localFile);
            }
        }
    }
}
