/*
 * Returns a storage reference's path minus one leading slash, so /a/b becomes a/b.
 */
package app.firebase.storage;

import com.google.firebase.storage.StorageReference;

public class StoragePathUtils {
    public static String stripLeadingSlash(StorageReference ref) {
        String path = ref.getPath();
        if (path.startsWith("/")) {
            return path.replaceFirst("/", "");
        }
        return path;
    }
}
