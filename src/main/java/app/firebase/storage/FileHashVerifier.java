package app.firebase.storage;

import android.util.Base64;

import com.fenrolor.cacao.util.firebase.RxFirebase;
import com.google.common.hash.Hashing;
import com.google.common.io.Files;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;

import java.io.File;
import java.io.IOException;

import logging.Logger2;

import functions.EmptyAction;

public class FileHashVerifier {

    /**
     * Deletes the file only when its MD5 differs from the hash the observed task yields. A missing
     * file returns before any request is made, and a failed lookup is logged and leaves the file in
     * place.
     */
    public static void deleteIfHashDiffers(String hashUrl, File file) {
        if (file == null || !file.exists()) {
            return;
        }
        RxFirebase.observeTask(FirebaseStorage.getInstance()
                .getReferenceFromUrl(hashUrl)
                .getMetadata()).map(StorageMetadata::getMd5Hash)
                .map(it -> !checkHash(file, it))
                .filter(EmptyAction::isTrue)
                .subscribe(b -> deleteFile(file, b), FileHashVerifier::logLoadError);
    }

    /**
     * Returns null when the file cannot be read, so the caller can treat it as a mismatch.
     */
    private static String md5(File file) {
        String md5 = null;
        try {
            md5 = Base64.encodeToString(Files.hash(file, Hashing.md5()).asBytes(), Base64.DEFAULT);
        } catch (IOException e) {
            // ignored
        }
        return md5;
    }

    private static boolean hashMatches(File file, String hash) {
        String md5 = md5(file);
        // Base64.DEFAULT ends the encoding with a line break, so it is trimmed before comparing.
        // An unreadable file never matches.
        return md5 != null && hash.equals(md5.trim());
    }

    private static Boolean checkHash(File file, String it) {
        return hashMatches(file, it);
    }

    private static void deleteFile(File file, Boolean b) {
        file.delete();
    }

    private static void logLoadError(Throwable e) {
        Logger2.error(e, "Failed loading file metadata");
    }
}
