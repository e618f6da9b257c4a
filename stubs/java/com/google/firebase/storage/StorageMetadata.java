// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage, not served here):
// what is known about a stored object, its MD5 included.
package com.google.firebase.storage;

public class StorageMetadata {
    private final StorageReference reference;
    private final long sizeBytes;
    private final String md5Hash;
    private final String contentType;
    private final long updatedTimeMillis;

    StorageMetadata(StorageReference reference, long sizeBytes, String md5Hash, String contentType,
            long updatedTimeMillis) {
        this.reference = reference;
        this.sizeBytes = sizeBytes;
        this.md5Hash = md5Hash;
        this.contentType = contentType;
        this.updatedTimeMillis = updatedTimeMillis;
    }

    public StorageReference getReference() {
        return reference;
    }

    public String getPath() {
        return reference.getPath();
    }

    public String getName() {
        return reference.getName();
    }

    public String getBucket() {
        return reference.getBucket();
    }

    public long getSizeBytes() {
        return sizeBytes;
    }

    /** The Base64 form of the MD5 digest of the stored bytes. */
    public String getMd5Hash() {
        return md5Hash;
    }

    public String getContentType() {
        return contentType;
    }

    public long getUpdatedTimeMillis() {
        return updatedTimeMillis;
    }
}
