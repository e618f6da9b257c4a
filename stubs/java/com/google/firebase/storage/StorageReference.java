// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage, not served here):
// an object location in the bucket, to upload to and read metadata of.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.InputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        StringBuilder clean = new StringBuilder();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) clean.append('/').append(segment);
        }
        this.storage = storage;
        this.path = clean.length() == 0 ? "/" : clean.toString();
    }

    public FirebaseStorage getStorage() {
        return storage;
    }

    /** The path from the bucket's root, starting with a slash. */
    public String getPath() {
        return path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getBucket() {
        return storage.bucket;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(storage, path + "/" + pathString);
    }

    public StorageReference getParent() {
        int i = path.lastIndexOf('/');
        return path.equals("/") ? null : new StorageReference(storage, path.substring(0, i));
    }

    public Task<StorageMetadata> getMetadata() {
        StorageMetadata metadata = storage.metadata(this);
        return metadata != null ? Tasks.forResult(metadata)
                : Tasks.forException(new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND,
                "Object does not exist at location: " + path));
    }

    /**
     * The returned task has already succeeded, because the bytes are stored before this method
     * returns; Firebase instead uploads in the background and completes the task later.
     */
    public UploadTask putBytes(byte[] bytes) {
        UploadTask task = new UploadTask();
        task.finish(this, storage.put(this, bytes.clone()));
        return task;
    }

    /** Reads the content behind the uri (a file or a content uri) and stores it. */
    public UploadTask putFile(Uri uri) {
        // The uri is read and stored synchronously, so the returned task is already complete when
        // the caller gets it.
        UploadTask task = new UploadTask();
        try (InputStream in = storage.open(uri)) {
            task.finish(this, storage.put(this, com.google.common.io.ByteStreams.toByteArray(in)));
        } catch (Exception e) {
            task.fail(new StorageException(StorageException.ERROR_UNKNOWN, "Could not read " + uri + ": " + e.getMessage()));
        }
        return task;
    }

    @Override
    public String toString() {
        return "gs://" + storage.bucket + path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StorageReference && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
