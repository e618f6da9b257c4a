// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage, not served here):
// one in-memory bucket per FirebaseApp; objects keep their bytes and an MD5 of them.
package com.google.firebase.storage;

import android.net.Uri;
import android.util.Base64;

import com.google.firebase.FirebaseApp;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps objects in a per-app in-memory map keyed by path, reporting their MD5 and update time as
 * metadata.
 */
public class FirebaseStorage {
    /** By app name; a new FirebaseApp of the same name (a test's fresh app) gets a fresh instance. */
    private static final Map<String, FirebaseStorage> INSTANCES = new HashMap<>();

    private final FirebaseApp app;
    final String bucket;
    private final Map<String, StoredObject> objects = new HashMap<>();

    private static final class StoredObject {
        final byte[] bytes;
        final long updated;

        StoredObject(byte[] bytes) {
            this.bytes = bytes;
            this.updated = System.currentTimeMillis();
        }
    }

    private FirebaseStorage(FirebaseApp app, String bucket) {
        this.app = app;
        this.bucket = bucket;
    }

    public static FirebaseStorage getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseStorage getInstance(FirebaseApp app) {
        FirebaseStorage storage = INSTANCES.get(app.getName());
        if (storage == null || storage.app != app) {
            String bucket = app.getOptions().getStorageBucket();
            if (bucket == null) {
                String project = app.getOptions().getProjectId();
                bucket = (project != null ? project : app.getName()) + ".appspot.com";
            }
            storage = new FirebaseStorage(app, bucket);
            INSTANCES.put(app.getName(), storage);
        }
        return storage;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "/");
    }

    public StorageReference getReference(String location) {
        return new StorageReference(this, location);
    }

    /** Takes gs://bucket/path and https://firebasestorage.googleapis.com/v0/b/bucket/o/path urls. */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        // The bucket named in the url is never read or checked against this instance's bucket,
        // where Cloud Storage for Firebase throws on a mismatch.
        Uri uri = Uri.parse(fullUrl);
        String path;
        if ("gs".equals(uri.getScheme())) {
            path = uri.getPath() == null ? "/" : uri.getPath();
        } else {
            String encoded = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
            int object = encoded.indexOf("/o/");
            if (!encoded.startsWith("/v0/b/") || object < 0) {
                throw new IllegalArgumentException("The storage Uri could not be parsed: " + fullUrl);
            }
            try {
                path = URLDecoder.decode(encoded.substring(object + 3), "UTF-8");
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return new StorageReference(this, path);
    }

    synchronized StorageMetadata put(StorageReference reference, byte[] bytes) {
        objects.put(reference.getPath(), new StoredObject(bytes));
        return metadata(reference);
    }

    synchronized StorageMetadata metadata(StorageReference reference) {
        StoredObject object = objects.get(reference.getPath());
        if (object == null) return null;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(object.bytes);
            return new StorageMetadata(reference, object.bytes.length, Base64.encodeToString(md5, Base64.NO_WRAP),
                    "application/octet-stream", object.updated);
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    InputStream open(Uri uri) throws IOException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        return app.getApplicationContext().getContentResolver().openInputStream(uri);
    }
}
