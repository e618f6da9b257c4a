// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage, not served here):
// an upload, finished with a TaskSnapshot once the bytes are stored.
package com.google.firebase.storage;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    public class TaskSnapshot {
        private final StorageReference storage;
        private final StorageMetadata metadata;

        TaskSnapshot(StorageReference storage, StorageMetadata metadata) {
            this.storage = storage;
            this.metadata = metadata;
        }

        public StorageReference getStorage() {
            return storage;
        }

        public StorageMetadata getMetadata() {
            return metadata;
        }

        /**
         * Always the full size, because a snapshot is made only after the upload; Firebase reports
         * the bytes sent so far.
         */
        public long getBytesTransferred() {
            return metadata.getSizeBytes();
        }

        public long getTotalByteCount() {
            return metadata.getSizeBytes();
        }

        public UploadTask getTask() {
            return UploadTask.this;
        }
    }

    UploadTask() {
    }

    void finish(StorageReference storage, StorageMetadata metadata) {
        succeed(new TaskSnapshot(storage, metadata));
    }
}
